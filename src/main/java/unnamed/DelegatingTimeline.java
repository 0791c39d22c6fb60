/*
 * A timeline that answers everything from the timeline it wraps; subclasses change what they
 * need.
 */
package unnamed;

/**
 * Passes each call and its arguments straight to the wrapped timeline and returns its answer.
 * Counts, windows, periods, indices and uids therefore match the wrapped one until a subclass
 * overrides a method. Overriding one method leaves the others still answering from the wrapped
 * timeline.
 */
public abstract class DelegatingTimeline extends Timeline {
    public final Timeline timeline;

    public DelegatingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int size() {
        return timeline.size();
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // The wrapped timeline fills the caller's window object and returns it. An override that
        // changes window fields can call super first and then adjust the same object.
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        // Like getWindow, this fills and returns the caller's period object. setIds is passed on
        // unchanged.
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }
}
