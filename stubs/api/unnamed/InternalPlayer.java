/*
 * Stand-in for the bundled playback engine's internal player: its looper (the player's own; the
 * stand-in has no playback thread) and handler. Message 20 (items removed) is only acknowledged,
 * as the stand-in has already applied the removal; message 14 (a PendingPlayerMessage) is marked
 * done, as no renderer takes it. Also the static period lookup the player uses after a removal.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class InternalPlayer implements Handler.Callback {
    public final IPlayer player;
    public final Looper playbackLooper = Looper.myLooper();
    public final MessageHandler handler = new MessageHandler(new Handler(playbackLooper, this));
    public boolean released;

    public InternalPlayer(IPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 20) {
            player.pendingAcks--;
        } else if (message.what == 14) {
            ((PendingPlayerMessage) message.obj).signalDone(true);
        }
        return true;
    }

    /**
     * The window in newTimeline of the first period after oldPeriodUid in oldTimeline that
     * newTimeline still has, or -1. The stand-in plays without repeat or shuffle.
     */
    public static int resolveSubsequentPeriod(TimelineWindow window, PeriodWindow period, int repeatMode, boolean shuffle,
            Object oldPeriodUid, Timeline oldTimeline, Timeline newTimeline) {
        int index = oldTimeline.getIndexOfPeriod(oldPeriodUid);
        while (index != -1 && ++index < oldTimeline.getPeriodCount()) {
            int newIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(index));
            if (newIndex != -1) {
                return newTimeline.getPeriod(newIndex, period, false).windowIndex;
            }
        }
        return -1;
    }
}
