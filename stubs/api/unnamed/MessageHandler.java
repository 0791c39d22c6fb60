/*
 * Stand-in for the bundled playback engine's handler wrapper: the Handler of the internal
 * player, and a small pool of PooledMessage wrappers.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class MessageHandler {
    public static final ArrayList POOL = new ArrayList();

    public final Handler handler;

    public MessageHandler(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtain() {
        synchronized (POOL) {
            return POOL.isEmpty() ? new PooledMessage() : (PooledMessage) POOL.remove(POOL.size() - 1);
        }
    }

    public static void recycle(PooledMessage message) {
        synchronized (POOL) {
            if (POOL.size() < 50) {
                POOL.add(message);
            }
        }
    }

    public final PooledMessage obtainMessage(int what, Object obj) {
        PooledMessage message = obtain();
        message.message = handler.obtainMessage(what, obj);
        return message;
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
