/*
 * The music home's load callbacks (Converters given to submitTask), told apart by argument order:
 * the result form keeps the loaded sections in cachedRows and redraws; the error form tells the
 * user and redraws from what is cached, so the screen leaves its loading state. Neither acts once
 * the screen is closed.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class Callback implements Converter {
    public final boolean error;
    public final VinylScreen screen;
    public final LoadFlag closed;
    public final ArrayList sections;
    public final HashMap trackMap;
    public final ScreenSink sink;
    public final String screenId;
    public final DataHolder dataHolder;

    public Callback(VinylScreen screen, LoadFlag closed, ArrayList sections, HashMap trackMap, ScreenSink sink, String screenId, DataHolder dataHolder) {
        this(false, screen, closed, sections, trackMap, sink, screenId, dataHolder);
    }

    public Callback(LoadFlag closed, VinylScreen screen, ScreenSink sink, String screenId, ArrayList sections, HashMap trackMap, DataHolder dataHolder) {
        this(true, screen, closed, sections, trackMap, sink, screenId, dataHolder);
    }

    private Callback(boolean error, VinylScreen screen, LoadFlag closed, ArrayList sections, HashMap trackMap, ScreenSink sink, String screenId, DataHolder dataHolder) {
        this.error = error;
        this.screen = screen;
        this.closed = closed;
        this.sections = sections;
        this.trackMap = trackMap;
        this.sink = sink;
        this.screenId = screenId;
        this.dataHolder = dataHolder;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.closed.value) {
            return UnitValue.INSTANCE;
        }
        VinylScreen screen = this.screen;
        JSONArray payload;
        if (this.error) {
            screen.host.ui().toast(screen.resources.text("vinyl.error", null));
            payload = screen.cachedRows != null ? screen.cachedRows : new JSONArray();
        } else {
            payload = (JSONArray) value;
            screen.cachedRows = payload;
        }
        VinylScreen.buildScreen(screen, this.sections, this.trackMap, this.sink, this.screenId, this.dataHolder, payload);
        return UnitValue.INSTANCE;
    }
}
