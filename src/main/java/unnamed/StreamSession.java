/*
 * Holds a stream handler and its session together with three boolean flags and a 64-byte scratch
 * buffer created once per instance.
 */
package unnamed;

public final class StreamSession {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public final ElementaryParser handler;
    public final Session session;
    public final BitReader scratch;

    public StreamSession(final ElementaryParser handler, final Session session) {
        super();
        this.handler = handler;
        this.session = session;
        this.scratch = new BitReader(new byte[64], 64);
    }
}
