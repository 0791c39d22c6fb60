/*
 * Delivers frames and status events to an optional FrameListener on the thread of a given Handler.
 * Each post method reads the handler and queues a Runnable, and the Runnable reads the listener
 * when it runs. Delivery is therefore always asynchronous, and each step does nothing when its
 * reference is null.
 */
package unnamed;

import android.os.Handler;
import java.util.Objects;

public final class HandlerDispatcher {
    public final Handler handler;
    public final FrameListener listener;

    /**
     * Mode 1 requires a handler whenever there is a listener and drops the handler when there is
     * none; every other mode stores both as given.
     */
    public HandlerDispatcher(Handler callbackHandler, FrameListener listener, byte mode) {
        switch (mode) {
            case 1:
                // A handler is only required when there is a listener to call back.
                if (listener != null) {
                    Objects.requireNonNull(callbackHandler);
                } else {
                    // With no handler, both post methods queue nothing.
                    callbackHandler = null;
                }
                this.handler = callbackHandler;
                this.listener = listener;
                return;
            default:
                this.handler = callbackHandler;
                this.listener = listener;
                return;
        }
    }

    public final void postMessage(final Frame logMessage) {
        synchronized (logMessage) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Handler.post returns false once its looper is quitting; that result is ignored, so
            // the frame is dropped.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    HandlerDispatcher.dispatchFrame(HandlerDispatcher.this, logMessage);
                }
            });
        }
    }

    private static void dispatchFrame(HandlerDispatcher dispatcher, Frame logMessage) {
        FrameListener frameListener = dispatcher.listener;
        if (frameListener != null) {
            frameListener.onFrame(logMessage);
        }
    }

    public final void postStatus(final StatusEvent status) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    HandlerDispatcher.dispatchStatus(HandlerDispatcher.this, status);
                }
            });
        }
    }

    private static void dispatchStatus(HandlerDispatcher dispatcher, StatusEvent status) {
        FrameListener frameListener = dispatcher.listener;
        if (frameListener != null) {
            frameListener.onStatus(status);
        }
    }
}
