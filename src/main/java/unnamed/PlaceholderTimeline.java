/*
 * The placeholder timeline of a media key whose source has no timeline yet: one dynamic
 * placeholder window of unknown duration holding one period with the masking uid.
 */
package unnamed;

public final class PlaceholderTimeline extends Timeline {
    public final MediaKey mediaKey;

    public PlaceholderTimeline(MediaKey mediaKey) {
        this.mediaKey = mediaKey;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        Assertions.checkElementIndex(windowIndex, 1);
        return window.set(TimelineWindow.SINGLE_WINDOW_UID, mediaKey, true, 0L, Constants.TIME_UNSET, true);
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        Assertions.checkElementIndex(periodIndex, 1);
        return period.set(null, TimelineHolder.MASKING_PERIOD_UID, 0, Constants.TIME_UNSET, 0L, true);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        return TimelineHolder.MASKING_PERIOD_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Assertions.checkElementIndex(periodIndex, 1);
        return TimelineHolder.MASKING_PERIOD_UID;
    }
}
