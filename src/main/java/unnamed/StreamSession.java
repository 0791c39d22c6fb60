/*
 * Holds a stream handler and its timestamp adjuster with three boolean flags and a 64-byte scratch
 * buffer created once per instance.
 */
package unnamed;

public final class StreamSession {
    public boolean ptsFlag;
    public boolean dtsFlag;
    public boolean seenFirstDts;
    public final ElementaryParser handler;
    public final TimestampAdjuster timestampAdjuster;
    public final BitReader scratch;

    public StreamSession(final ElementaryParser handler, final TimestampAdjuster timestampAdjuster) {
        super();
        this.handler = handler;
        this.timestampAdjuster = timestampAdjuster;
        this.scratch = new BitReader(new byte[64], 64);
    }
}
