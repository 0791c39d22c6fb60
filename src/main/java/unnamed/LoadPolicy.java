/*
 * Merged engine policy object with a kind: 17 is the media key builders' default, 10 (with its
 * flag) the load policy StreamFactory hands its sources.
 */
package unnamed;

public final class LoadPolicy {
    public LoadPolicy(byte kind) {
    }

    public LoadPolicy(byte kind, boolean flag) {
    }
}
