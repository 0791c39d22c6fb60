/*
 * Engine timeline: windows (playable items) and periods (their media), filled into reusable
 * TimelineWindow and PeriodWindow objects. Every timeline here gives each window one period of
 * the same index. getWindow and getPeriod are overridden by timelines that have entries; the base
 * has none to fill.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    public static final Timeline EMPTY = new EmptyTimeline();

    /** Number of windows. */
    public abstract int size();

    public abstract int getPeriodCount();

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }

    public PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public final PeriodWindow getPeriodByUid(Object uid, PeriodWindow period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    /**
     * The period uid and period position of a window position; TIME_UNSET means the window's
     * default position.
     */
    public final Pair<Object, Long> getPeriodPositionUs(TimelineWindow window, PeriodWindow period, int windowIndex, long windowPositionUs) {
        getWindow(windowIndex, window, 0L);
        if (windowPositionUs == Constants.TIME_UNSET) {
            windowPositionUs = window.defaultPositionUs;
        }
        getPeriod(windowIndex, period, true);
        return Pair.create(period.uid, windowPositionUs - period.positionInWindowUs);
    }
}
