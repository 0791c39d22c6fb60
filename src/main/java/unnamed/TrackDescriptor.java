/*
 * One custom studio setting: its id, label (in mimeType), shown value (in language) and the
 * Converter that edits it (in format).
 */
package unnamed;

public final class TrackDescriptor {

    public final String id;
    public final String mimeType;
    public final String language;
    public final Converter format;

    public TrackDescriptor(String id, String mimeType, String language, Converter metadata) {
        this.id = id;
        this.mimeType = mimeType;
        this.language = language;
        this.format = metadata;
    }
}
