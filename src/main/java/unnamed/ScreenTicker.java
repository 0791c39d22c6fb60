/*
 * Redraws the open player screen every second (position and progress) until it is closed.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

/**
 * Each run draws once and then reposts itself one second later on the same handler, so it keeps
 * ticking until the shared closed flag turns true. The next run after that neither draws nor
 * reposts, which ends the loop.
 */
public final class ScreenTicker implements Runnable {
    public final VinylPlayerScreen screen;
    public final LoadFlag closed;
    public final Handler handler;
    public final ScreenSink sink;
    public final String screenId;

    public ScreenTicker(VinylPlayerScreen screen, LoadFlag closed, Handler handler, ScreenSink sink, String screenId) {
        this.screen = screen;
        this.closed = closed;
        this.handler = handler;
        this.sink = sink;
        this.screenId = screenId;
    }

    @Override
    public final void run() {
        // Checking closed first means a tick already queued when the screen closes does nothing.
        if (!this.closed.value) {
            VinylPlayerScreen.render(this.screen, this.closed, this.handler, this.sink, this.screenId);
            this.handler.postDelayed(this, 1000L);
        }
    }
}
