/*
 * Registered with the music player while its screen is open: each change redraws the screen.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

/**
 * Unlike ScreenTicker, it draws once per call and schedules nothing. It holds the same screen,
 * closed flag, handler, sink and screen id, so both paths draw the same screen.
 */
public final class ScreenUpdateListener implements Task {
    public final VinylPlayerScreen screen;
    public final LoadFlag closed;
    public final Handler handler;
    public final ScreenSink sink;
    public final String screenId;

    public ScreenUpdateListener(VinylPlayerScreen screen, LoadFlag closed, Handler handler, ScreenSink sink, String screenId) {
        this.screen = screen;
        this.closed = closed;
        this.handler = handler;
        this.sink = sink;
        this.screenId = screenId;
    }

    @Override
    public final Object execute() {
        // A change reported after the screen has closed is ignored instead of drawing a closed
        // screen.
        if (!this.closed.value) {
            VinylPlayerScreen.render(this.screen, this.closed, this.handler, this.sink, this.screenId);
        }
        // The result carries nothing; only the redraw matters.
        return UnitValue.INSTANCE;
    }
}
