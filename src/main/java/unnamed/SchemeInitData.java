/*
 * Parcelable value holding a scheme UUID, an optional name, a normalized MIME type and an opaque
 * data payload. Equality compares all four fields, the payload by content, and the hash is
 * computed lazily and cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class SchemeInitData implements Parcelable {
	public static final Creator<SchemeInitData> CREATOR = new SchemeInitDataCreator((byte) 1);
	public final byte[] data;
	public final String mimeType;
	public final String name;
	public final UUID uuid;
	/**
	 * Zero means not yet computed, so a hash that happens to be 0 is recomputed on every call.
	 */
	public int cachedHash;
	

    public SchemeInitData(UUID uuid, String name, String mimeType, byte[] data) {
        // Forces a NullPointerException for a missing UUID; the MIME type gets the same check
        // below.
        uuid.getClass();
        this.uuid = uuid;
        this.name = name;
        mimeType.getClass();
        this.mimeType = MimeTypes.normalize(mimeType);
        this.data = data;
    }
    public SchemeInitData(Parcel parcel) {
    	// Java evaluates arguments left to right, so the first long read is the most significant
    	// half, matching the order writeToParcel uses.
    	uuid = new UUID(parcel.readLong(), parcel.readLong());
    	name = parcel.readString();
    	mimeType = parcel.readString();
    	data = parcel.createByteArray();    	
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SchemeInitData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SchemeInitData schemeInitData = (SchemeInitData) obj;
        return Objects.equals(name, schemeInitData.name) && Objects.equals(mimeType, schemeInitData.mimeType) && Objects.equals(uuid, schemeInitData.uuid) && Arrays.equals(data, schemeInitData.data);
    }
    @Override
    public int hashCode() {
        int i = cachedHash;
        if (i != 0) {
            return i;
        }
        int i2 = uuid.hashCode() * 31;
        String name = this.name;
        int hashCode = HashUtil.combine((i2 + (name == null ? 0 : name.hashCode())) * 31, 31, mimeType) + Arrays.hashCode(data);
        cachedHash = hashCode;
        return hashCode;
    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    	UUID uuid = this.uuid;
    	// The field order here must match the Parcel constructor exactly: two UUID halves, name,
    	// MIME type, then the payload.
    	parcel.writeLong(uuid.getMostSignificantBits());
    	parcel.writeLong(uuid.getLeastSignificantBits());
    	parcel.writeString(name);
    	parcel.writeString(mimeType);
    	parcel.writeByteArray(data);
    }
}
