/*
 * The engine's public player: its playback info, play flag and masking position (where an empty
 * timeline stands), and the getters derived from them. Calls must come from the thread that
 * created it (verifyThread). No timeline here carries ads, so durations are the window's.
 */
package unnamed;

import android.os.Looper;

public class Player {
    public final Looper looper = Looper.myLooper();
    public PlayerState playbackInfo;
    public boolean playWhenReady;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final TimelineWindow window = new TimelineWindow();
    public final PeriodWindow period = new PeriodWindow();

    public final void verifyThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public final int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    public final boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public final Timeline getCurrentTimeline() {
        return playbackInfo.timeline;
    }

    public final boolean isPlayingAd() {
        return playbackInfo.periodId.isAd();
    }

    public final int getCurrentAdGroupIndex() {
        return isPlayingAd() ? playbackInfo.periodId.adGroupIndex : -1;
    }

    public final int getCurrentAdIndexInAdGroup() {
        return isPlayingAd() ? playbackInfo.periodId.adIndexInAdGroup : -1;
    }

    public final int getCurrentPeriodIndex() {
        Timeline timeline = playbackInfo.timeline;
        return timeline.isEmpty() ? maskingWindowIndex : timeline.getIndexOfPeriod(playbackInfo.periodId.periodUid);
    }

    public final int getCurrentWindowIndex() {
        return windowIndexOf(playbackInfo);
    }

    public final int windowIndexOf(PlayerState state) {
        return state.timeline.isEmpty() ? maskingWindowIndex : state.timeline.getPeriodByUid(state.periodId.periodUid, period).windowIndex;
    }

    /** The state's position within its window. */
    public final long positionUsOf(PlayerState state) {
        if (state.timeline.isEmpty()) {
            return Constants.msToUs(maskingWindowPositionMs);
        }
        return state.positionUs + state.timeline.getPeriodByUid(state.periodId.periodUid, period).positionInWindowUs;
    }

    /** The current window's duration in milliseconds, TIME_UNSET while unknown. */
    public final long getDuration() {
        Timeline timeline = playbackInfo.timeline;
        return timeline.isEmpty() ? Constants.TIME_UNSET : Constants.usToMs(timeline.getWindow(getCurrentWindowIndex(), window, 0L).durationUs);
    }

    public long currentPosition() {
        return Constants.usToMs(positionUsOf(playbackInfo));
    }
}
