/*
 * The engine's playback info, one immutable snapshot: timeline, playing and loading period ids,
 * playback state (1 idle, 2 buffering, 3 ready, 4 ended), suppression reason and positions in
 * microseconds.
 */
package unnamed;

public final class PlayerState {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final MediaPeriodId loadingPeriodId;
    public final int playbackState;
    public final int playbackSuppressionReason;
    public final long positionUs;
    public final long bufferedPositionUs;
    public final long totalBufferedDurationUs;

    public PlayerState(Timeline timeline, MediaPeriodId periodId, MediaPeriodId loadingPeriodId, int playbackState, int playbackSuppressionReason, long positionUs, long bufferedPositionUs, long totalBufferedDurationUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.loadingPeriodId = loadingPeriodId;
        this.playbackState = playbackState;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
    }
}
