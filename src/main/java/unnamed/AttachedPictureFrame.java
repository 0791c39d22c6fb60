/*
 * Holds an APIC frame's MIME type, description, picture type and image bytes. writeTo hands the
 * bytes and the type to an ArtworkTarget. equals and hashCode use all four fields, comparing the bytes by
 * content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Attached picture frame. */
public final class AttachedPictureFrame extends FrameBase {

    public final String mimeType;
    public final String description;
    public final short pictureType;
    public final byte[] pictureData;

    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        // Narrowed to short, so values outside its range wrap; for example, 65537 is stored as 1.
        this.pictureType = (short) pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public void writeTo(ArtworkTarget output) {
        output.setArtwork(pictureData, this.pictureType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AttachedPictureFrame other = (AttachedPictureFrame) obj;
        // mimeType must be non-null because equals is called on it, while description may be null
        // on either side.
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && Objects.equals(description, other.description)
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + mimeType.hashCode();
        // A null description adds 0, which matches Objects.equals treating two null descriptions
        // as equal.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(pictureData);
        return result;
    }

    @Override
    public String toString() {
        // id comes from FrameBase; the picture bytes and type are left out of the text.
        return id + ": mimeType=" + mimeType + ", description=" + description;
    }

}
