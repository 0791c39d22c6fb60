/*
 * Holds an embedded picture record read field by field from a Packet: type, MIME type,
 * description, dimensions, color depth, indexed color count and image bytes. read decodes the
 * record in that fixed order, and writeTo hands only the bytes and picture type to an
 * ArtworkTarget. equals and hashCode cover every field, including the byte contents.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Picture implements MetadataEntry {

    public final int pictureType;

    public final String mimeType;

    public final String description;

    public final int width;

    public final int height;

    public final int depth;

    public final int colorCount;

    public final byte[] data;

    public Picture(int pictureType, String mimeType, String description, int width, int height, int depth,
            int colorCount, byte[] data) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colorCount = colorCount;
        this.data = data;
    }

    public static Picture read(Packet packet) {
        int pictureType = packet.readInt();
        // Each string is length-prefixed with an int, followed by that many bytes. The MIME type
        // is read as ASCII and then normalized, and the description is read as UTF-8.
        String mimeType = MimeTypes.normalize(
                packet.readString(
                        packet.readInt(),
                        StandardCharsets.US_ASCII));
        String description = packet.readString(
                packet.readInt(),
                StandardCharsets.UTF_8);
        int width = packet.readInt();
        int height = packet.readInt();
        int colorDepth = packet.readInt();
        int indexedColorCount = packet.readInt();
        int dataLength = packet.readInt();
        byte[] imageData = readData(packet, dataLength);
        return new Picture(pictureType, mimeType, description, width, height, colorDepth, indexedColorCount, imageData);
    }

    /**
     * Lengths up to 8192 are read into one exactly sized array; a negative length reaches new
     * byte[length] and throws NegativeArraySizeException. Larger lengths are copied in 8192-byte
     * chunks, so 20000 bytes are read as 8192, 8192 and 3616.
     */
    private static byte[] readData(Packet packet, int length) {
        final int chunkSize = 8192;
        if (length <= chunkSize) {
            byte[] data = new byte[length];
            packet.readBytes(data, 0, length);
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] buffer = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunkSize);
            packet.readBytes(buffer, 0, count);
            out.write(buffer, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public final void writeTo(ArtworkTarget out) {
        out.setArtwork(data, pictureType);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Picture.class != o.getClass()) {
            return false;
        }
        Picture picture = (Picture) o;
        return pictureType == picture.pictureType &&
                mimeType.equals(picture.mimeType) &&
                description.equals(picture.description) &&
                width == picture.width &&
                height == picture.height &&
                depth == picture.depth &&
                colorCount == picture.colorCount &&
                Arrays.equals(data, picture.data);
    }

    @Override
    public final int hashCode() {
        // Folds each field in with multiplier 31, starting from 527 (17 × 31). It then adds the
        // hash of the byte contents, so pictures that are equal under equals hash equally.
        int result = ((((HashUtil.combine(HashUtil.combine((527 + pictureType) * 31, 31, mimeType), 31, description)
                + width) * 31 + height) * 31 + depth) * 31 + colorCount) * 31;
        return Arrays.hashCode(data) + result;
    }

    @Override
    public final String toString() {
        // Leaves out the dimensions and the image bytes.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }
}
