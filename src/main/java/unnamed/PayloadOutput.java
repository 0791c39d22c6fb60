/*
 * Receives the complete sections that a SectionAssembler rebuilds from transport-stream packets.
 */
package unnamed;

public interface PayloadOutput {
    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

    void consume(Packet section);
}
