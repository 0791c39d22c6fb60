/*
 * A decoder's output for one input: time, flags, and whether it falls before the output start
 * time. release gives it back to its decoder's free pool.
 */
package unnamed;

public class OutputBuffer {
    public final BufferDecoder owner;
    public int flags;
    public long timeUs;
    public boolean shouldBeSkipped;

    public OutputBuffer(BufferDecoder owner) {
        this.owner = owner;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clear() {
        flags = 0;
        shouldBeSkipped = false;
    }

    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
