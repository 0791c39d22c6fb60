/*
 * Timeline wrapper that adjusts each period fetched from the wrapped timeline according to that
 * period's window.
 */
package unnamed;

public final class WindowFixingTimeline extends DelegatingTimeline {
	public final TimelineWindow window = new TimelineWindow();
	

    public WindowFixingTimeline(final Timeline timeline) {
        super(timeline);
    }

    @Override
    public final PeriodWindow getPeriod(final int n, final PeriodWindow periodWindow, final boolean detailed) {
        final PeriodWindow period = this.timeline.getPeriod(n, periodWindow, detailed);
        // The window field is reused as scratch space on every call. Periods in dynamic windows
        // are reset from the caller's object with the final flag true; all others are only marked
        // as placeholders.
        if (this.timeline.getWindow(period.windowIndex, this.window, 0L).isDynamic()) {
            period.set(periodWindow.id, periodWindow.uid, periodWindow.windowIndex, periodWindow.durationUs, periodWindow.positionInWindowUs, true);
        }
        else {
            period.isPlaceholder = true;
        }
        return period;
    }
}
