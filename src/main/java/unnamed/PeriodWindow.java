/*
 * One period of a timeline, filled in place by Timeline.getPeriod: its id and uid, the index of
 * its window, its duration and its start within that window (microseconds), and its ad groups.
 */
package unnamed;

public final class PeriodWindow {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;
    public AdInfo adInfo = AdInfo.EMPTY;

    public final PeriodWindow set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }

    public final long getAdGroupTimeUs(int adGroupIndex) {
        return adInfo.groupTimesUs[adGroupIndex];
    }
}
