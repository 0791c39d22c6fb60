/*
 * Merged engine lambda with a kind; kind 18 is CodecDefaults.defaultCodec.
 */
package unnamed;

public final class p3 {
    public p3(byte kind) {
    }
}
