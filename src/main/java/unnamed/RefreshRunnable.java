/*
 * The music home's redraw task in the Listeners list: reloads the screen unless it was closed.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Redraws the music home screen each time it runs as a listener task, handing its captured flag,
 * sink, sections, track map and data holder to VinylScreen.refreshScreen.
 */
public final class RefreshRunnable implements Task {
    public final LoadFlag closed;
    public final VinylScreen screen;
    public final ScreenSink sink;
    public final String screenId;
    public final ArrayList sections;
    public final HashMap trackMap;
    public final DataHolder dataHolder;

    public RefreshRunnable(LoadFlag closed, VinylScreen screen, ScreenSink sink, String screenId, ArrayList sections, HashMap trackMap, DataHolder dataHolder) {
        this.closed = closed;
        this.screen = screen;
        this.sink = sink;
        this.screenId = screenId;
        this.sections = sections;
        this.trackMap = trackMap;
        this.dataHolder = dataHolder;
    }

    @Override
    public final Object execute() {
        // Once the closed flag is set, runs do nothing, so a change reported after the screen
        // closed draws nothing; the same flag also goes to refreshScreen.
        if (!this.closed.value) {
            VinylScreen.refreshScreen(this.closed, this.screen, this.sink, this.screenId, this.sections, this.trackMap, this.dataHolder);
        }
        return UnitValue.INSTANCE;
    }
}
