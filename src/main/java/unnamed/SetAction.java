/*
 * Applies a studio setting change: given the changed prefs as a JSONObject, merges them into the
 * screen's local edits, restarts the debounced save and redraws the studio.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

/**
 * Holds everything mergeAndRefresh needs, so a settings dialog can report a change later. The
 * fields are captured once and passed through unchanged on every invoke.
 */
public final class SetAction implements Converter {
    public final AppContext saveTask;
    public final MusicScreenSource controller;
    public final LoadFlag closed;
    public final LoadFlag starting;
    public final DataHolder studio;
    public final DataHolder statusLine;
    public final Handler handler;
    public final ScreenSink sink;
    public final String title;
    public final String screenId;
    /**
     * The constructor keeps the given references, so merges made through one SetAction are visible
     * to any other holder of the same prefChanges and pending objects.
     */
    public final JSONObject prefChanges;
    public final JSONObject pending;
    public final boolean create;

    public SetAction(AppContext saveTask, MusicScreenSource controller, LoadFlag closed, LoadFlag starting, DataHolder studio, DataHolder statusLine, Handler handler, ScreenSink sink, String title, String screenId, JSONObject prefChanges, JSONObject pending, boolean create) {
        this.saveTask = saveTask;
        this.controller = controller;
        this.closed = closed;
        this.starting = starting;
        this.studio = studio;
        this.statusLine = statusLine;
        this.handler = handler;
        this.sink = sink;
        this.title = title;
        this.screenId = screenId;
        this.prefChanges = prefChanges;
        this.pending = pending;
        this.create = create;
    }

    @Override
    public final Object invoke(Object changes) {
        // The argument must be a JSONObject of changed prefs. Anything else fails the cast with a
        // ClassCastException before any merge happens. The changes go in last, after all the
        // captured state.
        MusicScreenSource.mergeAndRefresh(this.handler, this.saveTask, this.prefChanges, this.pending, this.closed, this.studio, this.controller, this.create, this.title, this.starting, this.statusLine, this.sink, this.screenId, (JSONObject) changes);
        return UnitValue.INSTANCE;
    }
}
