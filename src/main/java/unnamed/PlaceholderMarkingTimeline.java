/*
 * A timeline that forwards to another timeline and marks every window and period it fills in as a
 * placeholder. All other fields are left as the wrapped timeline set them.
 */
package unnamed;

public final class PlaceholderMarkingTimeline extends DelegatingTimeline {

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        super.getWindow(i, window, j);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final PeriodWindow getPeriod(int i, PeriodWindow window, boolean z) {
        super.getPeriod(i, window, z);
        window.isPlaceholder = true;
        return window;
    }

    public PlaceholderMarkingTimeline(Timeline timeline) {
        super(timeline);
    }
}
