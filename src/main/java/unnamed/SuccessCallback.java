/*
 * Result of the item page load: keeps the details and their track list and draws the page,
 * unless the screen has closed meanwhile.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

public final class SuccessCallback implements Converter {
    public final MusicScreenSource controller;
    public final LoadFlag closed;
    public final DataHolder details;
    public final DataHolder tracks;
    public final ScreenSink sink;
    public final String itemKind;
    public final String screenId;

    public SuccessCallback(MusicScreenSource controller, LoadFlag closed, DataHolder details, DataHolder tracks, ScreenSink sink, String itemKind, String screenId) {
        this.controller = controller;
        this.closed = closed;
        this.details = details;
        this.tracks = tracks;
        this.sink = sink;
        this.itemKind = itemKind;
        this.screenId = screenId;
    }

    @Override
    public final Object invoke(Object result) {
        // A load that finishes after the screen has closed is dropped: nothing is stored or drawn,
        // but UnitValue is still returned.
        if (!this.closed.value) {
            JSONObject loaded = (JSONObject) result;
            // Both holders are filled before showVinylItem runs, because it is given the holders
            // and not the loaded values.
            this.details.value = loaded;
            // optJSONArray returns null when the result has no "tracks" array, and that null is
            // what parseSongs receives.
            this.tracks.value = RequestParser.parseSongs(loaded.optJSONArray("tracks"));
            MusicScreenSource.showVinylItem(this.details, this.controller, this.itemKind, this.tracks, this.sink, this.screenId);
        }
        return UnitValue.INSTANCE;
    }
}
