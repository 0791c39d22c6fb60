/*
 * Private stream 1 of a program stream, read as AC-3 audio.
 */
package unnamed;

public final class Ac3Reader extends ElementaryParser {
    public Ac3Reader(String containerMimeType) {
        super("audio/ac3", 1);
    }
}
