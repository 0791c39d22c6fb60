/*
 * Reads one elementary stream of a program stream into its own track. Each PES packet's payload
 * becomes one key-frame sample at the packet's time.
 */
package unnamed;

public abstract class ElementaryParser {
    public final String sampleMimeType;
    public final int trackType;
    public TrackOutput output;
    public long timeUs;
    public int size;

    public ElementaryParser(String sampleMimeType, int trackType) {
        this.sampleMimeType = sampleMimeType;
        this.trackType = trackType;
    }

    public void init(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        output = extractorOutput.track(idGenerator.generateNewId(), trackType);
        output.format(new Format(sampleMimeType));
    }

    public void packetStarted(int flags, long timeUs) {
        this.timeUs = timeUs;
        this.size = 0;
    }

    public void consume(Packet packet) {
        int count = packet.bytesLeft();
        output.write(packet, count);
        size += count;
    }

    public void packetFinished() {
        if (size > 0) {
            output.sendSample(timeUs, 1, size, 0, null);
        }
    }

    /** No sample spans packets, so a seek leaves nothing to drop. */
    public void seek() {
    }

    public void release() {
    }
}
