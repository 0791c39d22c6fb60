/*
 * Parcelable creator of SchemeInitData (kind 1, the only kind made).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SchemeInitDataCreator implements Parcelable.Creator<SchemeInitData> {
    /**
     * The kind byte is accepted but not stored, so every instance behaves the same.
     */
    public SchemeInitDataCreator(byte kind) {
    }

    @Override
    public SchemeInitData createFromParcel(Parcel parcel) {
        // All field decoding happens in SchemeInitData's own Parcel constructor.
        return new SchemeInitData(parcel);
    }

    @Override
    public SchemeInitData[] newArray(int size) {
        return new SchemeInitData[size];
    }
}
