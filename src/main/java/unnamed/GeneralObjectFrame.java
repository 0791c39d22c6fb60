/*
 * Immutable frame tagged "GEOB" that carries an embedded object: MIME type, file name, description
 * and raw bytes. Equality and hashing cover all four, the bytes by content, while toString leaves
 * the bytes out.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class GeneralObjectFrame extends FrameBase {
	public final byte[] data;
	public final String mimeType;
	public final String filename;
	public final String description;


	public GeneralObjectFrame(String mimeType, String filename, String description, byte[] data) {
		super("GEOB");
		this.mimeType = mimeType;
		this.filename = filename;
		this.description = description;
		this.data = data;
	}

    @Override
    public final boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        boolean equals = false;
        if(o != null && GeneralObjectFrame.class == o.getClass()) {
            final GeneralObjectFrame other = (GeneralObjectFrame)o;
            // Only the MIME type may be null here; filename and description are dereferenced
            // directly.
            equals = Objects.equals(this.mimeType, other.mimeType) && this.filename.equals(other.filename) && this.description.equals(other.description) && Arrays.equals(this.data, other.data);
        }
        return equals;
    }
    
    @Override
    public final int hashCode() {
        // Built from the same fields as equals, with a null MIME type counted as 0, so equal
        // frames hash alike.
        final int a = HashUtil.combine(HashUtil.combine((527 + ((this.mimeType != null) ? this.mimeType.hashCode() : 0)) * 31, 31, this.filename), 31, this.description);
        return Arrays.hashCode(this.data) + a;
    }    
    
    @Override
    public final String toString() {
        return this.id + ": mimeType=" + this.mimeType + ", filename=" + this.filename + ", description=" + this.description;
    }
}
