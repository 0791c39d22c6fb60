/*
 * Receives the complete sections that a SectionAssembler rebuilds from transport-stream packets.
 */
package unnamed;

public interface PayloadOutput {
    void init(TimestampAdjuster timestampAdjuster, Format2 output, TrackIdGenerator idGenerator);

    void consume(Packet section);
}
