/*
 * Exposes one shared default instance, created once when the interface initializes.
 */
package unnamed;

public interface CodecDefaults {

    DefaultCodec defaultCodec = new DefaultCodec((byte) 18);
}
