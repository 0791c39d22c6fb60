/*
 * Redraws an open item page when the music player changes (current track, playing state).
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

/**
 * A task that redraws an item page from the held details, tracks, sink, item kind and screen id,
 * unless the closed flag is set. It returns UnitValue.INSTANCE either way.
 */
public final class PlayerChangeListener implements Task {
    public final MusicScreenSource controller;
    public final LoadFlag closed;
    public final DataHolder details;
    public final DataHolder tracks;
    public final ScreenSink sink;
    public final String itemKind;
    public final String screenId;

    public PlayerChangeListener(MusicScreenSource controller, LoadFlag closed, DataHolder details, DataHolder tracks, ScreenSink sink, String itemKind, String screenId) {
        this.controller = controller;
        this.closed = closed;
        this.details = details;
        this.tracks = tracks;
        this.sink = sink;
        this.itemKind = itemKind;
        this.screenId = screenId;
    }

    @Override
    public final Object execute() {
        // The flag is read on each run, so a page closed after this task was made is skipped.
        if (!this.closed.value) {
            // Arguments are passed as details, controller, kind, tracks, sink, screen id, which is
            // not the constructor's order.
            MusicScreenSource.showVinylItem(this.details, this.controller, this.itemKind, this.tracks, this.sink, this.screenId);
        }
        return UnitValue.INSTANCE;
    }
}
