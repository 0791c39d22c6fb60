/*
 * Merged engine lambda with a kind; kind 18 is CodecDefaults.defaultCodec.
 */
package unnamed;

public final class DefaultCodec {
    public DefaultCodec(byte kind) {
    }
}
