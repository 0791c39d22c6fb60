/*
 * Reloads an open item page when the library changes (favourites, playlist edits, sign-in).
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

/**
 * Task kept for an open item page: it reloads the page by passing every stored argument (details
 * and tracks holders, sink, kind, screen id, item) to MusicScreenSource.loadItem, unless the
 * shared closed flag says the page was closed.
 */
public final class LibraryChangeListener implements Task {
    public final MusicScreenSource controller;
    public final LoadFlag closed;
    public final DataHolder details;
    public final DataHolder tracks;
    public final ScreenSink sink;
    public final String itemKind;
    public final String screenId;
    public final JSONObject item;

    public LibraryChangeListener(MusicScreenSource controller, LoadFlag closed, DataHolder details, DataHolder tracks, ScreenSink sink, String itemKind, String screenId, JSONObject item) {
        this.controller = controller;
        this.closed = closed;
        this.details = details;
        this.tracks = tracks;
        this.sink = sink;
        this.itemKind = itemKind;
        this.screenId = screenId;
        this.item = item;
    }

    @Override
    public final Object execute() {
        // Skipping a closed page keeps a library change from drawing a screen nobody shows; the
        // task returns the unit value either way.
        if (!this.closed.value) {
            MusicScreenSource.loadItem(this.controller, this.closed, this.details, this.tracks, this.sink, this.itemKind, this.screenId, this.item);
        }
        return UnitValue.INSTANCE;
    }
}
