/*
 * Wraps a child Stream and passes readiness, error and state queries straight through. Time is
 * shifted in both directions: read buffers get offsetUs added, and skip targets get it subtracted,
 * so callers work only in the offset timeline.
 */
package unnamed;

/** A {@link Stream} that adds an offset to the timestamps of buffers read from a child stream. */
public final class OffsetSampleStream implements Stream {

    public final Stream stream;
    public final long offsetUs;

    public OffsetSampleStream(Stream stream, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
    }

    @Override
    public boolean isReady() {
        return stream.isReady();
    }

    @Override
    public void maybeThrowError() {
        stream.maybeThrowError();
    }

    @Override
    public int getState() {
        return stream.getState();
    }

    @Override
    public int readData(
            FormatHolder formatHolder, InputBuffer buffer, int readFlags) {
        int result = stream.readData(formatHolder, buffer, readFlags);
        // -4: a buffer was read
        if (result == -4) {
                // With offsetUs 1000000 and a child timestamp of 250000, the buffer leaves here at
                // 1250000; other result codes leave the buffer untouched.
                buffer.timeUs += offsetUs;
        }
        return result;
    }

    @Override
    public int skipData(long positionUs) {
        // Maps back to the child's timeline: skipping to 1250000 with offset 1000000 asks the
        // child for 250000.
        return stream.skipData(positionUs - offsetUs);
    }
}
