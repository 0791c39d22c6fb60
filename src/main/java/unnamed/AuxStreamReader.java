/*
 * Private stream 1 of a program stream, read as AC-3 audio.
 */
package unnamed;

public final class AuxStreamReader extends ElementaryParser {
    public AuxStreamReader(String containerMimeType) {
        super("audio/ac3", 1);
    }
}
