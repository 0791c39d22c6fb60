/*
 * Playlist edits from item menus and pages, one role a tag. Tag 0 lists the user's own playlists
 * (execute, on the client's pool) and offers them for the song `item` (invoke); the chosen one
 * (tag 1) starts tag 2, which adds the song to playlistId. Tag 3 renames playlist `item` to the
 * text of its rename dialog; tag 4 deletes it once its dialog is confirmed. Every change ends in
 * Listeners.fire, so open pages reload.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistEdit implements Task, Converter {
    public final Listeners listeners;
    public final JSONObject item;
    public final int playlistId;
    public final byte tag;

    public PlaylistEdit(Listeners listeners, JSONObject item, int playlistId, byte tag) {
        this.listeners = listeners;
        this.item = item;
        this.playlistId = playlistId;
        this.tag = tag;
    }

    @Override
    public final Object execute() {
        try {
            if (this.tag == 0) {
                return this.listeners.client.loadTrackLists(ArrayUtil.listOf("vinyl_playlists")).getJSONObject(0).getJSONArray("items");
            }
            this.listeners.actions.addSongToPlaylist(this.playlistId, this.item);
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Object invoke(Object value) {
        try {
            Listeners listeners = this.listeners;
            ItemFactory items = listeners.items;
            switch (this.tag) {
                case 0: {
                    JSONArray playlists = (JSONArray) value;
                    ArrayList rows = new ArrayList();
                    for (int i = 0; i < playlists.length(); i++) {
                        JSONObject playlist = playlists.getJSONObject(i);
                        rows.add(ItemFactory.createItem(items, String.valueOf(playlist.optInt("id")), playlist.optString("name"), "list_music", false, 24));
                    }
                    String dialog = new JSONObject().put("title", items.text("vinyl.addToPlaylist", null)).put("items", new JSONArray(rows)).toString();
                    listeners.host.ui().dialogList(dialog, new CallbackAdapter(new PlaylistEdit(listeners, this.item, 0, (byte) 1), (byte) 1));
                    break;
                }
                case 1:
                    listeners.client.submitTask(new PlaylistEdit(listeners, this.item, ((JSONObject) value).optInt("id"), (byte) 2), new ActionHandler(listeners, (byte) 0), new ActionHandler(listeners, (byte) 1));
                    break;
                case 3:
                    listeners.api.post("playlists/" + this.item.optInt("id"), new JSONObject().put("name", String.valueOf(value)), new ActionHandler(listeners, (byte) 0), new ActionHandler(listeners, (byte) 1));
                    break;
                default:
                    listeners.api.post("playlists/" + this.item.optInt("id") + "/delete", null, new ActionHandler(listeners, (byte) 0), new ActionHandler(listeners, (byte) 1));
            }
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
