/*
 * Identifies a period being played: its uid, the ad group and ad index (-1 for content), the
 * window sequence number (-1 when unknown) and, for content, the next ad group (-1 for none).
 * Value equality over all five.
 */
package unnamed;

import java.util.Objects;

/**
 * Value object whose shorter constructors fill the ad fields, and also the next ad group when
 * omitted, with -1 before delegating to the full one. copyWithPeriodUid changes only the uid and
 * returns the same instance when nothing differs. equals and hashCode cover the same five fields,
 * so equal ids hash alike.
 */
public final class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /**
     * A content id with no next ad group: adGroupIndex, adIndexInAdGroup and nextAdGroupIndex all
     * become -1.
     */
    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * Only adGroupIndex is checked; adIndexInAdGroup is not consulted.
     */
    public final boolean isAd() {
        return adGroupIndex != -1;
    }

    /**
     * The same uid gives back this instance, so a caller whose mapping changes nothing gets an
     * identical object; periodUid must be non-null here.
     */
    public final MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
        return periodUid.equals(newPeriodUid) ? this
                : new MediaPeriodId(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPeriodId)) {
            return false;
        }
        MediaPeriodId other = (MediaPeriodId) obj;
        // periodUid is compared with equals, so a null uid would throw here.
        return periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex && adIndexInAdGroup == other.adIndexInAdGroup
                && windowSequenceNumber == other.windowSequenceNumber && nextAdGroupIndex == other.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }
}
