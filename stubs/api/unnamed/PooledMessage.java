/*
 * Stand-in for the bundled playback engine's pooled message: sends its Message, then returns to
 * the MessageHandler pool.
 */
package unnamed;

import android.os.Message;

public final class PooledMessage {
    public Message message;

    public final void sendToTarget() {
        message.sendToTarget();
        message = null;
        MessageHandler.recycle(this);
    }
}
