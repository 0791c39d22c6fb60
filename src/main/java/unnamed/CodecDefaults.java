/*
 * Exposes one shared default instance, created once when the interface initializes.
 */
package unnamed;

public interface CodecDefaults {

    p3 defaultCodec = new p3((byte) 18);
}
