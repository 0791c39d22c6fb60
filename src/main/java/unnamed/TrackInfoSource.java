/*
 * A track of an MP4 file: its type (1 audio, 2 video, 3 text...) and format.
 */
package unnamed;

public final class TrackInfoSource {
    public final int type;
    public final Format format;

    public TrackInfoSource(int type, Format format) {
        this.type = type;
        this.format = format;
    }
}
