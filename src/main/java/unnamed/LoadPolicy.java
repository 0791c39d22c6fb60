/*
 * Merged engine policy object with a kind: 17 is the media key builders' default, 10 (with its
 * flag) the load policy StreamFactory hands its sources.
 */
package unnamed;

public final class LoadPolicy {
    public final byte kind;
    public final boolean flag;

    public LoadPolicy(byte kind) {
        this(kind, false);
    }

    public LoadPolicy(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
