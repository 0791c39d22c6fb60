/*
 * A media key's metadata, copied from a MetadataBuilder: title and artist, with value equality.
 * DEFAULT has neither.
 */
package unnamed;

import java.util.Objects;

public final class MediaOptions {
    public static final MediaOptions DEFAULT = new MediaOptions(new MetadataBuilder());

    public final String title;
    public final String artist;

    public MediaOptions(MetadataBuilder builder) {
        this.title = builder.title;
        this.artist = builder.artist;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaOptions)) {
            return false;
        }
        MediaOptions other = (MediaOptions) obj;
        return Objects.equals(title, other.title) && Objects.equals(artist, other.artist);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title, artist);
    }
}
