/*
 * Holds the values of an MLLT frame: three reference spacings and two deviation arrays, with the
 * frame id passed to the FrameBase constructor. Equality and hashing compare the arrays by
 * content, so two frames built from separate arrays with the same values are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

/**
 * MPEG location lookup table (MLLT) frame.
 */
public final class MpegLocationLookupTableFrame extends FrameBase {

    public final int framesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    /**
     * Both deviation arrays are stored as given, so later writes by the caller into them change
     * what equals and hashCode see.
     */
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;

    public MpegLocationLookupTableFrame(int framesBetweenReference, int bytesBetweenReference,
                                        int millisecondsBetweenReference, int[] bytesDeviations, int[] millisecondsDeviations) {
        super("MLLT");
        this.framesBetweenReference = framesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MpegLocationLookupTableFrame other = (MpegLocationLookupTableFrame) obj;
        // Arrays.equals counts two null arrays as equal and a null and a non-null array as
        // unequal.
        return framesBetweenReference == other.framesBetweenReference
                && bytesBetweenReference == other.bytesBetweenReference
                && millisecondsBetweenReference == other.millisecondsBetweenReference
                && Arrays.equals(bytesDeviations, other.bytesDeviations)
                && Arrays.equals(millisecondsDeviations, other.millisecondsDeviations);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with seed 17 and multiplier 31, in the same order as in equals;
        // Arrays.hashCode gives 0 for a null array, so null deviations hash without error.
        int result = 17;
        result = 31 * result + framesBetweenReference;
        result = 31 * result + bytesBetweenReference;
        result = 31 * result + millisecondsBetweenReference;
        result = 31 * result + Arrays.hashCode(bytesDeviations);
        result = 31 * result + Arrays.hashCode(millisecondsDeviations);
        return result;
    }

}
