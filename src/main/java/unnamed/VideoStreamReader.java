/*
 * An MPEG-2 video stream (ids 224-239) of a program stream; no user-data (caption) reader here.
 */
package unnamed;

public final class VideoStreamReader extends ElementaryParser {
    public VideoStreamReader(ElementaryParser userDataReader, String containerMimeType) {
        super("video/mpeg2", 2);
    }
}
