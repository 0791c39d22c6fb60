/*
 * The event listeners of a media source, bound to one window and period id: the list is shared
 * with the source, so listeners added later are reached too.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PeriodEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public PeriodEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
