/*
 * Carries a target, type and payload toward the internal player's thread. sendToPlayer may run
 * only once: it either posts this object to the player's handler or, if the player can no longer
 * take it, calls signalDone at once.
 */
package unnamed;

import android.os.Looper;

/** A message sent to the player's internal playback thread. */
public final class PendingPlayerMessage {

    public final InternalPlayer player;
    public final BaseRenderer target;
    public final Looper looper;

    public PendingPlayerMessage(
            InternalPlayer player, BaseRenderer target, Timeline timeline, int startWindowIndex, Looper looper) {
        this.player = player;
        this.target = target;
        this.looper = looper;
    }

    public synchronized void signalDone(boolean isDelivered) {
        // Wakes every thread waiting on this object's monitor; the method is synchronized because
        // notifyAll needs that monitor held.
        this.notifyAll();
    }

    public void sendToPlayer() {
        // A second send fails checkState, and sent is set before dispatch, so the release path
        // also counts as sent.
        Assertions.checkState(!sent);
        sent = true;
        InternalPlayer player = this.player;
        // If the player is released or its playback thread has died, the message could never be
        // handled, so it is dropped and waiters are woken.
        if (player.released || !player.playbackLooper.getThread().isAlive()) {
            Assertions.log("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            signalDone(/* isDelivered= */ false);
        } else {
            player.handler.obtainMessage(14, this).sendToTarget();
        }
    }

    public boolean sent;
    public byte type;
    public Object payload;
}
