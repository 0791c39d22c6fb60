/*
 * A track's media format.
 */
package unnamed;

/**
 * A track's media format whose MIME type is fixed at construction, while language, selection and
 * role flags and channel count stay settable.
 */
public final class Format {
    public final String sampleMimeType;

    public String language;
    public int selectionFlags;
    public int roleFlags;
    public int channelCount = -1;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }

    /** Built from a FormatBuilder. */
    public Format(FormatBuilder builder) {
        // The builder's flags becomes selectionFlags and its state becomes roleFlags.
        this(builder.mimeType);
        this.language = builder.language;
        this.selectionFlags = builder.flags;
        this.roleFlags = builder.state;
        this.channelCount = builder.channels;
    }
}
