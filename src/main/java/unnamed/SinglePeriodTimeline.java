/*
 * Timeline of one media key: a single window and a single period, both starting at 0 and lasting
 * durationUs (TIME_UNSET while unknown). live makes no difference to the timeline itself.
 */
package unnamed;

public final class SinglePeriodTimeline extends Timeline {
    /**
     * A single shared uid object, so the period uids of any two such timelines compare equal.
     */
    public static final Object PERIOD_UID = new Object();

    public final long durationUs;
    public final boolean dynamic;
    public final MediaKey mediaKey;

    /**
     * live is accepted but not stored.
     */
    public SinglePeriodTimeline(long durationUs, boolean dynamic, boolean live, MediaKey mediaKey) {
        this.durationUs = durationUs;
        this.dynamic = dynamic;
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
        // Any index other than 0 fails the check.
        Assertions.checkElementIndex(windowIndex, 1);
        // The window takes the fixed single-window uid, starts at 0 and lasts durationUs. dynamic
        // is passed through, and the last flag is always false.
        return window.set(TimelineWindow.SINGLE_WINDOW_UID, mediaKey, dynamic, 0L, durationUs, false);
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        Assertions.checkElementIndex(periodIndex, 1);
        // setIds is ignored: the same values, with PERIOD_UID as uid, are set either way.
        return period.set(null, PERIOD_UID, 0, durationUs, 0L, false);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Any uid other than PERIOD_UID, null included, gives -1.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Assertions.checkElementIndex(periodIndex, 1);
        return PERIOD_UID;
    }
}
