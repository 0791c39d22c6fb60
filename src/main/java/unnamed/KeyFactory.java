/*
 * Merged engine provider with a kind; kind 7 is the default a StreamFactory keeps for its keys.
 */
package unnamed;

public final class KeyFactory {
    public KeyFactory(byte kind) {
    }
}
