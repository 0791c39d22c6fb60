/*
 * A track's media format.
 */
package unnamed;

public final class Format {
    public final String sampleMimeType;

    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int channelCount = -1;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }

    /** Built from a PlaybackOptions (the format builder). */
    public Format(PlaybackOptions options) {
        this(options.mimeType);
        this.language = options.language;
        this.selectionFlags = options.flags;
        this.roleFlags = options.state;
        this.channelCount = options.channels;
    }
}
