/*
 * An MPEG audio stream (ids 192-223) of a program stream.
 */
package unnamed;

public final class PrivateStreamReader extends ElementaryParser {
    public PrivateStreamReader(int roleFlags, String language, String containerMimeType) {
        super("audio/mpeg", 1);
    }
}
