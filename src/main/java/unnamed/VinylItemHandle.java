/*
 * Events of an item page: play all (or pause/resume when the page's tracks are the queue),
 * shuffle, and the entry's actions (radio, favourite, rename, delete) through Listeners; a track
 * row plays from there or toggles the current track, and its menu adds the song to a playlist or
 * takes it out of one's own playlist. close stops the page's redraws.
 */
package unnamed;

import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row events arrive as a type plus a JSON payload string; "button" events go to the page header
 * actions, while "open" and "menu" events name a track row by its index.
 */
public final class VinylItemHandle implements ScreenHandle {
    /**
     * Holds the loaded page as a JSONObject with an "entry" object and an "isOwner" flag; it stays
     * null until the page data arrives.
     */
    public final DataHolder details;
    public final MusicScreenSource controller;
    /**
     * The page's track JSONObjects in row order; a row's "key" is an index into this list.
     */
    public final DataHolder tracks;
    public final String itemKind;
    public final LoadFlag closed;
    public final Subscription playerSubscription;
    public final Subscription librarySubscription;

    public VinylItemHandle(DataHolder details, MusicScreenSource controller, DataHolder tracks, String itemKind, JSONObject item, LoadFlag closed, ScreenSink sink, String screenId, Subscription playerSubscription, Subscription librarySubscription) {
        this.details = details;
        this.controller = controller;
        this.tracks = tracks;
        this.itemKind = itemKind;
        this.closed = closed;
        this.playerSubscription = playerSubscription;
        this.librarySubscription = librarySubscription;
    }

    @Override
    public final void close() {
        this.closed.value = true;
        this.playerSubscription.cancel();
        this.librarySubscription.cancel();
    }

    @Override
    public final void event(String type, String payload) {
        // JSON calls throw checked exceptions; the catch passes any throwable on unchanged through
        // sneakyThrow instead of wrapping it.
        try {
            JSONObject data = (JSONObject) this.details.value;
            // Events that arrive before the page data has loaded are dropped.
            if (data == null) {
                return;
            }
            JSONObject entry = data.getJSONObject("entry");
            JSONObject event = new JSONObject(payload);
            MusicPlayer player = (MusicPlayer) this.controller.player;
            Listeners listeners = (Listeners) this.controller.observers;
            List list = (List) this.tracks.value;
            if (type.equals("button")) {
                String id = event.optString("id");
                if (id.equals("play_all")) {
                    // When the player already holds this page's tracks, play_all pauses or resumes
                    // rather than restarting from the first track.
                    if (MusicScreenSource.isPlaylistUnchanged(this.tracks, this.controller)) {
                        player.togglePlay();
                    } else {
                        player.setPlaylist(list, 0, false);
                    }
                } else if (id.equals("shuffle")) {
                    // The start index is Math.random() in [0, 1) times the list size, truncated;
                    // with 5 tracks, a draw of 0.73 gives 3.65, so index 3.
                    player.setPlaylist(list, (int) (Math.random() * list.size()), true);
                } else {
                    // Any other button id is handed to Listeners as an entry action together with
                    // the current entry.
                    listeners.runAction(id, entry);
                    if (id.equals("favorite")) {
                        // Albums and artists keep this entry over a reload, so it carries the new state.
                        entry.put("isFavorite", !entry.optBoolean("isFavorite"));
                    }
                }
                return;
            }
            // A key that is not a number, or an index past the end (getOrNull returns null),
            // leaves track null, so the event is ignored; for example, key "2" with two tracks.
            Integer index = StringUtil.toIntOrNull(event.optString("key"));
            JSONObject track = index == null ? null : (JSONObject) CollectionsKt.getOrNull(index, list);
            if (track == null) {
                return;
            }
            if (type.equals("open")) {
                MusicScreenSource.toggleSelection(index, this.controller, this.tracks);
            } else if (type.equals("menu")) {
                ItemFactory items = this.controller.items;
                JSONArray rows = new JSONArray().put(ItemFactory.createItem(items, "add", items.text("vinyl.addToPlaylist", null), "list_plus", false, 24));
                // The remove row is offered only on a playlist page whose data marks the user as
                // owner.
                if (this.itemKind.equals("playlist") && data.optBoolean("isOwner")) {
                    rows.put(ItemFactory.createItem(items, "remove", items.text("vinyl.removeFromPlaylist", null), "trash_2", false, 8));
                }
                // The song is rebuilt from the track's JSON text, so adding kind, name and
                // playlistId leaves the list's own track object untouched.
                JSONObject song = new JSONObject(track.toString()).put("kind", "song").put("name", track.optString("title")).put("playlistId", entry.optInt("id"));
                this.controller.pluginHost.ui().dialogList(new JSONObject().put("title", song.optString("name")).put("items", rows).toString(), new DialogCallback(listeners, "vinyl_song", song, (byte) 0));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
