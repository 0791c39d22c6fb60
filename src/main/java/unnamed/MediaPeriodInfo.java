/*
 * What a period holder plays: the period id, the start position and whether it is the last period.
 */
package unnamed;

public final class MediaPeriodInfo {
    public final Object periodId;
    public final long startPosition;
    public final boolean last;

    public MediaPeriodInfo(Object periodId, long startPosition, boolean last) {
        this.periodId = periodId;
        this.startPosition = startPosition;
        this.last = last;
    }
}
