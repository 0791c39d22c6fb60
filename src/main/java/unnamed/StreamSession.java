/*
 * Holds a stream handler and its session together with three boolean flags and a 64-byte scratch
 * buffer created once per instance.
 */
package unnamed;

public final class StreamSession {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public final StreamHandler handler;
    public final Session session;
    public final DataBuffer scratch;

    public StreamSession(final StreamHandler handler, final Session session) {
        super();
        this.handler = handler;
        this.session = session;
        this.scratch = new DataBuffer(new byte[64], 64);
    }
}
