/*
 * Holds a track's id, MIME type, language and a Converter. The constructor's metadata argument is
 * stored in the field named format.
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
