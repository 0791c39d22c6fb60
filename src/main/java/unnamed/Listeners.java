/*
 * The library and account hub shared by the music screens: one list of redraw tasks that fire()
 * runs after the account or library changed (link, sign-out, favourites), the item menu's action
 * tables, and the actions themselves: open an item page, play, shuffle or queue an item's songs,
 * start a radio from it, toggle it as favourite, add a song to a playlist or take it out, rename or
 * delete a playlist.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Listeners {
    // Item-menu actions this plug-in can run; a menu configuration may name only these.
    public static final List keys = ArrayUtil.listOf("open", "play", "shuffle", "queue", "radio", "album", "artist", "favorite", "add", "rename", "delete");
    public static final Map labelIds = MapUtil.of(new Pair("queue", 32525));
    public static final Map icons = MapUtil.of(new Pair("open", "folder_open"), new Pair("play", "play"), new Pair("shuffle", "shuffle"),
            new Pair("queue", "list_plus"), new Pair("radio", "radio"), new Pair("album", "folder_open"),
            new Pair("artist", "users"), new Pair("favorite", "heart"), new Pair("add", "list_plus"),
            new Pair("rename", "pencil"), new Pair("delete", "trash_2"));
    public final PluginHost host;
    public final VinylClient client;
    public final ItemFactory items;
    public final MenuConfig menus;
    public final ApiPoster api;
    // The client's holder form, which loads songs for the player (VinylClient.fetchThenShow).
    public final VinylClient actions;
    public final ArrayList listeners = new ArrayList();

    public Listeners(PluginHost host, VinylClient client, ItemFactory items, MenuConfig menus, MusicPlayer player) {
        this.host = host;
        this.client = client;
        this.items = items;
        this.menus = menus;
        this.api = new ApiPoster(client);
        this.actions = new VinylClient(host, client, player, items, this);
    }

    // Runs a copy, so a task may unsubscribe while the list is walked.
    public final void fire() {
        for (Object task : new ArrayList(this.listeners)) {
            ((Task) task).execute();
        }
    }

    public final void open(JSONObject item) {
        this.host.ui().navigate("vinyl/item/" + item.optString("kind") + "/" + item.optInt("id") + "?name=" + JsonUtils.urlEncode(item.optString("name"))
                + "&artist=" + JsonUtils.urlEncode(item.optString("artist")));
    }

    public final void runAction(String id, JSONObject item) {
        try {
            switch (id) {
                case "open":
                    open(item);
                    return;
                case "play":
                case "play_all":
                    this.actions.fetchThenShow(new Subscription(this.client, item, (byte) 11), new Subscription(this.host, "vinyl/player", (byte) 2));
                    return;
                case "shuffle":
                    this.client.submitTask(new Subscription(this.client, item, (byte) 11), new ResultForwarder(this.actions, new Subscription(this.host, "vinyl/player", (byte) 2), (byte) 2),
                            new ErrorHandler(this.actions, (byte) 1));
                    return;
                case "queue":
                    this.client.submitTask(new Subscription(this.client, item, (byte) 11), new ResultForwarder(this.actions, null, (byte) 3), new ErrorHandler(this.actions, (byte) 1));
                    return;
                case "radio": {
                    JSONObject collection = new JSONObject().put("kind", item.optString("kind")).put("id", item.optInt("id")).put("name", item.optString("name"))
                            .put("artist", item.optString("artist"));
                    this.host.ui().navigate("vinyl/radio/studio?request=" + JsonUtils.urlEncode(new JSONObject().put("collection", collection).toString()) + "&title="
                            + JsonUtils.urlEncode(item.optString("name")));
                    return;
                }
                case "album":
                    open(new JSONObject().put("kind", "album").put("id", item.optInt("albumId")).put("name", item.optString("album")).put("artist", item.optString("artist")));
                    return;
                case "artist":
                    open(new JSONObject().put("kind", "artist").put("name", item.optString("artist")));
                    return;
                case "favorite":
                    this.api.post("favorites", new JSONObject().put("kind", item.optString("kind")).put("id", item.optInt("id")).put("name", item.optString("name"))
                            .put("artist", item.optString("artist")).put("favorite", !item.optBoolean("isFavorite")),
                            new ActionHandler(this, (byte) 0), new ActionHandler(this, (byte) 1));
                    return;
                case "add": {
                    PlaylistEdit edit = new PlaylistEdit(this, item, 0, (byte) 0);
                    this.client.submitTask(edit, edit, new ActionHandler(this, (byte) 1));
                    return;
                }
                case "rename":
                    this.host.ui().dialogText(new JSONObject().put("title", this.items.text("vinyl.rename", null)).put("value", item.optString("name")).toString(),
                            new CallbackAdapter(new PlaylistEdit(this, item, 0, (byte) 3), (byte) 1));
                    return;
                case "delete":
                    this.host.ui().dialogConfirm(new JSONObject().put("title", this.items.text("vinyl.delete", null)).put("text", item.optString("name")).put("danger", true).toString(),
                            new CallbackAdapter(new PlaylistEdit(this, item, 0, (byte) 4), (byte) 1));
                    return;
                case "remove":
                    // a song of one's own playlist (item.playlistId), from the track menu of its page
                    this.client.submitTask(new PlaylistSongRemoveTask(this.actions, item.optInt("playlistId"), item.optInt("id")), new ActionHandler(this, (byte) 0),
                            new ActionHandler(this, (byte) 1));
                    return;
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
