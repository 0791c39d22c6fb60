/*
 * Where a playback event happened: the timeline, the window index and the period id (null when
 * the event concerns no period).
 */
package unnamed;

public final class PlaybackEvent {
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public PlaybackEvent(Timeline timeline, int windowIndex, MediaPeriodId periodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
