/*
 * Declares controller callbacks: packet events that may fail, attaching a session, and reset.
 */
package unnamed;

public interface TsPayloadReader {
    void consume(int flags, Packet packet) throws PacketException;

    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

    void reset();
}
