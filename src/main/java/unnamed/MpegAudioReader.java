/*
 * An MPEG audio stream (ids 192-223) of a program stream.
 */
package unnamed;

public final class MpegAudioReader extends ElementaryParser {
    public MpegAudioReader(int roleFlags, String language, String containerMimeType) {
        super("audio/mpeg", 1);
    }
}
