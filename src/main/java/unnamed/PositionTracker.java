/*
 * Watches for playback that stays unchanged while the player is in state 2 with playWhenReady set
 * and no suppression reason. Each updatePosition call takes a snapshot of period uid, two ad
 * indexes, a position and a buffered amount. A changed snapshot is stored and message 1 is
 * rescheduled ten minutes out; an unchanged one stored ten or more minutes earlier sends an
 * ErrorEvent through the error reporter. Leaving that condition drops the snapshot and cancels the
 * message.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionTracker {
    public final PlayerHost player;
    public int lastAdGroupIndex;
    public int lastAdIndexInAdGroup;
    public long lastPositionUs;
    public long lastBufferedUs;
    public long lastReportTimeMs;
    public boolean hasLastState;
    /**
     * lastReportTimeMs records when the snapshot was stored, not when an error was sent.
     */
    public Object lastPeriodId;

    public PositionTracker(PlayerHost player) {
        this.player = player;
    }

    public final void updatePosition() {
        if (player.playerImpl.getPlaybackState() == 2 && player.playerImpl.getPlayWhenReady()) {
            Player stateOwner = player.playerImpl;
            stateOwner.verifyThread();
            if (stateOwner.playbackInfo.playbackSuppressionReason == 0) {
                Timeline timeline = player.playerImpl.getCurrentTimeline();
                Object periodUid;
                // An empty timeline yields a null uid, which Objects.equals below still compares
                // correctly.
                if (timeline.isEmpty()) {
                    periodUid = null;
                } else {
                    periodUid = timeline.getUidOfPeriod(player.playerImpl.getCurrentPeriodIndex());
                }
                int adGroupIndex = player.playerImpl.getCurrentAdGroupIndex();
                int adIndexInAdGroup = player.playerImpl.getCurrentAdIndexInAdGroup();
                long positionUs;

                Player current = player.playerImpl;
                current.verifyThread();
                // In an ad, positionUs is the converted buffered position if loading and playing
                // periods match, else the duration. Otherwise it is the masking position for an
                // empty timeline, the window's duration once loading has moved to another window,
                // or else the loading period's buffered position plus its window offset.
                if (current.isPlayingAd()) {
                    PlayerState playerState = current.playbackInfo;
                    if (playerState.loadingPeriodId.equals(playerState.periodId)) {
                        positionUs = Constants.usToMs(current.playbackInfo.bufferedPositionUs);
                    } else {
                        positionUs = current.getDuration();
                    }
                } else {
                    current.verifyThread();
                    if (current.playbackInfo.timeline.isEmpty()) {
                        positionUs = current.maskingWindowPositionMs;
                    } else {
                        PlayerState playerState = current.playbackInfo;
                        if (playerState.loadingPeriodId.windowSequenceNumber != playerState.periodId.windowSequenceNumber) {
                            positionUs = Constants.usToMs(playerState.timeline.getWindow(current.getCurrentWindowIndex(), current.window, 0L).durationUs);
                        } else {
                            long periodPositionUs = playerState.bufferedPositionUs;
                            if (current.playbackInfo.loadingPeriodId.isAd()) {
                                PlayerState lastState2 = current.playbackInfo;
                                // While the loading period is an ad, content is buffered up to
                                // that ad group's time in the period.
                                periodPositionUs = lastState2.timeline.getPeriodByUid(lastState2.loadingPeriodId.periodUid, current.period).getAdGroupTimeUs(current.playbackInfo.loadingPeriodId.adGroupIndex);
                            }
                            PlayerState lastState3 = current.playbackInfo;
                            Timeline timeline3 = lastState3.timeline;
                            Object periodUid2 = lastState3.loadingPeriodId.periodUid;
                            PeriodWindow periodHolder = current.period;
                            timeline3.getPeriodByUid(periodUid2, periodHolder);
                            positionUs = Constants.usToMs(periodPositionUs + periodHolder.positionInWindowUs);
                        }
                    }
                }

                // Both results are clamped at zero. Example: positionUs 5000 and current position
                // 3000 give 2000; a converted total buffered duration of 7000 then gives 5000.
                long contentPositionUs = Math.max(0L, positionUs - player.playerImpl.currentPosition());

                Player remainingPlayer = player.playerImpl;
                remainingPlayer.verifyThread();
                long bufferedPositionUs = Math.max(0L, Constants.usToMs(remainingPlayer.playbackInfo.totalBufferedDurationUs) - contentPositionUs);

                // When adGroupIndex is -1 and a period exists, that period's offset in its window
                // is subtracted from positionUs.
                if (periodUid != null && adGroupIndex == -1) {
                    PeriodWindow periodHolder = timeline.getPeriodByUid(periodUid, player.period);
                    positionUs -= Constants.usToMs(periodHolder.positionInWindowUs);
                }

                long elapsedRealtime = SystemClock.elapsedRealtime();

                // Raises an error once the tracked state has not changed for ten minutes
                if (hasLastState
                        && Objects.equals(periodUid, lastPeriodId)
                        && adGroupIndex == this.lastAdGroupIndex
                        && adIndexInAdGroup == this.lastAdIndexInAdGroup
                        && positionUs == this.lastPositionUs
                        && bufferedPositionUs == this.lastBufferedUs) {
                    // lastReportTimeMs is not advanced here, so once ten minutes pass, every
                    // further unchanged call reports again.
                    if (elapsedRealtime - lastReportTimeMs >= 600000L) {
                        ErrorReporter errorReporter = player.errorReporter;
                        ErrorInfo errorInfo = new ErrorInfo(1, 600000);
                        errorReporter.listener.onPlayerError(new ErrorEvent(2, errorInfo, 1003));
                    }
                    return;
                }

                hasLastState = true;
                lastReportTimeMs = elapsedRealtime;
                lastPeriodId = periodUid;
                lastAdGroupIndex = adGroupIndex;
                lastAdIndexInAdGroup = adIndexInAdGroup;
                lastPositionUs = positionUs;
                lastBufferedUs = bufferedPositionUs;
                // Any change restarts the ten-minute wait: the old message 1 is dropped before a
                // new one is queued.
                player.messageHandler.removeMessages(1);
                player.messageHandler.handler.sendEmptyMessageDelayed(1, 600000L);
                return;
            }
        }
        // Only a stored snapshot can have a queued message; clearing the flag makes the next
        // qualifying call start fresh.
        if (hasLastState) {
            player.messageHandler.removeMessages(1);
        }
        hasLastState = false;
    }
}
