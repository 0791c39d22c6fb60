/*
 * End-to-end tests of the vinyl plugin's home, linking, settings, item menus and item pages. Each
 * test sends console commands through run() and reads results back from console.lines: lines
 * starting with "screen <route>", "dialog list: ", "navigate: " and "toast: ". The helpers below
 * parse the JSON out of the newest matching line and poll for it for up to 5 s. Tests change the
 * fake backend through console.server and stored layouts and menus through console.host.rows, and
 * check playback through console.plugin.player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.IntStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HomeJobsTest extends JobTestBase {
    @Test
    public void homeShowsTheSignedInUsersSections() throws Exception {
        signIn(1);
        run("open vinyl");
        // Waits until the songs section shows up before reading the screen, because the home fills
        // in after it opens.
        await("\"uid\":\"vinyl_songs\"");
        JSONObject home = screen("vinyl");
        assertEquals("READY", home.getString("state"));
        JSONArray sections = home.getJSONArray("sections");
        JSONObject songs = null;
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("uid").equals("vinyl_songs")) {
                songs = sections.getJSONObject(i);
            }
        }
        // A songs section must exist and have items; if it is missing, songs stays null and the
        // test fails here.
        assertTrue(songs.getJSONArray("items").length() > 0);
    }

    // Home rules: no token, no load; a refused token: toast and EMPTY; a stored layout sets the rows,
    // their order and limits, unknown types dropped.
    @Test
    public void homeFollowsStoredRowsAndItsErrorPaths() throws Exception {
        run("open vinyl");
        JSONObject home = screen("vinyl");
        // Without a token only connect and radio show, and no sections load.
        assertEquals("[connect, radio]", buttons(home));
        assertEquals(0, home.getJSONArray("sections").length());
        // A stored token the server does not accept makes the home fail and show its empty
        // message.
        this.console.server.accountSecrets = "{\"vinyl_token\":\"stale\"}";
        run("back", "open vinyl");
        await("toast: vinyl.error");
        assertEquals("vinyl.empty", awaitScreen("vinyl", "EMPTY").getString("message"));
        // Limits are strings: "2.9" still gives 2 items and "0" gives 4, while vinyl_unknown is
        // dropped from the rows.
        JSONArray rows = new JSONArray().put(row("vinyl_albums", "3")).put(row("vinyl_unknown", "5")).put(row("vinyl_songs", "2.9")).put(row("vinyl_genres", "0"));
        this.console.host.rows.getJSONObject("widgets").put("vinyl", new JSONObject().put("rows", rows));
        signIn(1);
        run("back", "open vinyl");
        // Waits for the last configured row, so every row is present when the counts are checked.
        home = awaitScreen("vinyl", "vinyl_genres");
        JSONArray sections = home.getJSONArray("sections");
        assertEquals("[vinyl_albums, vinyl_songs, vinyl_genres]", values(sections, "uid"));
        assertEquals("[3, 2, 4]", IntStream.range(0, 3).mapToObj(i -> sections.optJSONObject(i).optJSONArray("items").length()).toList().toString());
        // No curator or discover row: the header shows the first row's first item.
        assertEquals("First Light", home.getJSONObject("header").getString("title"));
    }

    // Linking: the TV shows a code; once the phone approves it, the home reloads and the screen closes.
    @Test
    public void linkingWithATvCodeSignsIn() throws Exception {
        run("open vinyl", "event button {\"id\":\"connect\"}");
        await("code=");
        run("approve");
        await(": approved");
        awaitScreen("vinyl", "vinyl_songs");
        // A "back" line shows the link screen closed itself after approval, and the client now
        // holds a token.
        assertTrue(this.console.lines.contains("back") && this.console.plugin.client.hasToken());
    }

    // Linking error path: an expired code cannot be approved; the screen starts over with a new one.
    @Test
    public void expiredLinkCodeIsReplaced() throws Exception {
        // With a ttl of 1 the first code is soon replaced, which the next wait depends on.
        this.console.server.data.put("link_ttl_sec", 1);
        run("open vinyl/link");
        await("code=");
        String first = code();
        // Waits until the screen shows a code other than the first one before trying to approve
        // the old one.
        awaitTrue(() -> !code().equals(first));
        run("approve " + first);
        await("approve " + first + ": expired");
        assertFalse(this.console.plugin.client.hasToken());
    }

    // Sign-out from the header's more menu; a refused sign-out only tells the user.
    @Test
    public void signOutFromTheMoreMenu() throws Exception {
        signIn(1);
        run("open vinyl");
        awaitScreen("vinyl", "vinyl_songs");
        assertTrue(values(screen("vinyl").getJSONObject("header").getJSONArray("more"), "id").contains("logout"));
        // With no tokens on the server, sign-out is refused and only a toast follows.
        this.console.server.tokens.clear();
        run("event menuItem {\"id\":\"logout\"}");
        await("toast: vinyl.error");
        signIn(1);
        run("event menuItem {\"id\":\"logout\"}");
        JSONObject home = awaitScreen("vinyl", "vinyl.loginRequired");
        assertEquals("[connect, radio]", buttons(home));
        // A successful sign-out also removes the token on the server side.
        assertTrue(this.console.server.tokens.isEmpty());
    }

    // The account setting reads the connection and opens the screen; only the connection row's menu signs out.
    @Test
    public void settingsScreenAndAccountSetting() throws Exception {
        // These run before sign-in: the account setting reads disconnected, an unknown setting
        // prints an empty value, and neither set command navigates.
        run("setting get account:vinyl_session", "setting get other", "setting set account:vinyl_session x", "setting set other open");
        assertEquals(1, count("setting account:vinyl_session = vinyl.settings.disconnected"));
        assertEquals(1, count("setting other = "));
        assertEquals(0, count("navigate:"));
        signIn(1);
        run("setting get account:vinyl_session", "setting set account:vinyl_session open");
        assertEquals(1, count("setting account:vinyl_session = vinyl.connected \u00b7 Jana"));
        JSONObject settings = screen("vinyl/settings");
        assertEquals(0, settings.getJSONObject("header").getJSONArray("buttons").length());
        // Only the second section's first item, the connection row, carries a menu.
        assertTrue(settings.getJSONArray("sections").getJSONObject(1).getJSONArray("items").getJSONObject(0).getBoolean("hasMenu"));
        // A menu event for another key leaves the token in place, even after 300 ms.
        run("event menu {\"key\":\"step:1\"}", "wait 300");
        assertTrue(this.console.plugin.client.hasToken());
        run("event menu {\"key\":\"vinyl\"}");
        settings = awaitScreen("vinyl/settings", "vinyl.settings.disconnected");
        assertEquals("[connect]", buttons(settings));
        run("event button {\"id\":\"connect\"}");
        await("navigate: vinyl/link");
    }

    // The header acts on the first curator playlist.
    @Test
    public void headerActionsUseTheHeaderItem() throws Exception {
        signIn(1);
        run("open vinyl");
        assertEquals("Late Night Jazz", awaitScreen("vinyl", "vinyl_songs").getJSONObject("header").getString("title"));
        run("event button {\"id\":\"play_all\"}");
        await("navigate: vinyl/player");
        assertEquals("[7, 8, 9]", queue());
        run("back", "event menuItem {\"id\":\"queue\"}");
        // The queue menu item appends the header playlist again, doubling it to six ids.
        awaitTrue(() -> queue().equals("[7, 8, 9, 7, 8, 9]"));
        run("event button {\"id\":\"shuffle\"}");
        awaitTrue(() -> this.console.plugin.player.playlist.shuffled && queue().equals("[7, 8, 9]"));
        // A shuffle starts at a random track, so within 20 one starts past the first.
        for (int i = 0; i < 20 && this.console.plugin.player.getCurrentId() == 7; i++) {
            int shown = count("navigate: vinyl/player");
            run("back", "event button {\"id\":\"shuffle\"}");
            awaitTrue(() -> count("navigate: vinyl/player") > shown);
        }
        assertTrue(this.console.plugin.player.getCurrentId() != 7);
        run("back", "event button {\"id\":\"favorite\"}");
        awaitScreen("vinyl", "vinyl.unfavorite");
        // Favouriting the header playlist adds id 4 to user 1's favourite playlists, after the
        // existing 3.
        assertEquals("[3,4]", this.console.server.data.getJSONObject("favorites").getJSONObject("1").getJSONArray("playlists").toString());
        run("event button {\"id\":\"open\"}", "back", "event button {\"id\":\"radio\"}");
        await("navigate: vinyl/item/playlist/4?name=Late%20Night%20Jazz&artist=");
        await("navigate: vinyl/radio");
    }

    // A row opens its item page; an unknown key does nothing.
    @Test
    public void rowOpensItsItemPage() throws Exception {
        signIn(1);
        run("open vinyl");
        awaitScreen("vinyl", "vinyl_albums");
        run("event open {\"key\":\"nope\"}", "event open {\"key\":\"vinyl_albums-1-First Light\"}");
        String route = "vinyl/item/album/1?name=First%20Light&artist=Ema%20Novak";
        // Only the known key navigates, so exactly one navigate line is logged.
        assertEquals(1, count("navigate: "));
        JSONObject page = awaitScreen(route, "READY");
        assertEquals("[Blue Morning, Paper Boats, City Lights]", values(page.getJSONArray("sections").getJSONObject(0).getJSONArray("items"), "title"));
    }

    // The item menu offers the song's actions; "add" lists one's own playlists and adds it;
    // a genre's radio opens its studio.
    @Test
    public void itemMenuAddsASongToAPlaylist() throws Exception {
        signIn(1);
        run("open vinyl");
        awaitScreen("vinyl", "vinyl_songs");
        run("event menu {\"key\":\"vinyl_songs-12-Afterglow\"}");
        assertEquals("[play, queue, add, favorite, album, artist, edit-profile]", dialog("id"));
        assertEquals("[play, addon.32525, add, addon.32612, album, artist, addon.32703]", dialog("label"));
        run("reply {\"id\":\"add\"}");
        await("vinyl.addToPlaylist");
        assertEquals("[Focus, Morning Mix]", dialog("label"));
        run("reply {\"id\":\"1\"}");
        // Choosing playlist 1 appends song 12 to its songs.
        awaitTrue(() -> playlist(1).toString().equals("[1,2,4,6,12]"));
        run("event menu {\"key\":\"vinyl_songs-12-Afterglow\"}", "reply {\"id\":\"play\"}");
        await("navigate: vinyl/player");
        assertEquals("[12]", queue());
        // A genre's studio goes by its name, so it recommends the show that plays it.
        run("back", "event menu {\"key\":\"vinyl_genres-3-Jazz\"}", "reply {\"id\":\"radio\"}");
        await("\"plot\":\"Karel and Eva talk jazz");
    }

    // Item menu rule: a stored menu profile orders and hides actions; unknown actions are dropped.
    @Test
    public void storedMenuProfileShapesTheMenu() throws Exception {
        this.console.host.rows.getJSONObject("menus").put("vinyl_song", new JSONObject("{\"config\":{\"main\":[\"favorite\",\"share\"],\"hidden\":[\"queue\"]}}"));
        signIn(1);
        run("open vinyl");
        awaitScreen("vinyl", "vinyl_songs");
        // The unknown key opens no dialog, so one list dialog is logged in all.
        run("event menu {\"key\":\"nope\"}", "event menu {\"key\":\"vinyl_songs-12-Afterglow\"}");
        assertEquals(1, count("dialog list"));
        // Stored order first (favorite; share is unknown and dropped), queue hidden, then the rest
        // in their default order.
        assertEquals("[favorite, play, album, artist, add, edit-profile]", dialog("id"));
    }

    // Item page: play all, then pause; a track row plays from there, then toggles; radio and favourite.
    @Test
    public void itemPagePlaysAndActsOnTheEntry() throws Exception {
        signIn(1);
        MusicPlayer player = this.console.plugin.player;
        String route = "vinyl/item/playlist/1?name=Morning%20Mix&artist=";
        run("open " + route);
        JSONObject page = awaitScreen(route, "READY");
        assertEquals("[play_all, shuffle, radio, favorite, rename, delete]", buttons(page));
        run("event button {\"id\":\"play_all\"}");
        // Play all queues the playlist's songs in order; the screen then offers pause.
        assertEquals("[1, 2, 4, 6]", queue());
        awaitScreen(route, "common.pause");
        run("event button {\"id\":\"play_all\"}");
        assertFalse(player.playing);
        run("event open {\"key\":\"1\"}");
        // Row key "1" is an index: in [1, 2, 4, 6] it plays the second song, id 2.
        assertEquals(Integer.valueOf(2), player.getCurrentId());
        assertTrue(player.playing);
        run("event open {\"key\":\"1\"}");
        assertFalse(player.playing);
        run("event button {\"id\":\"shuffle\"}");
        assertTrue(player.playlist.shuffled);
        run("event button {\"id\":\"favorite\"}");
        awaitScreen(route, "vinyl.unfavorite");
        run("event button {\"id\":\"radio\"}");
        await("navigate: vinyl/radio/studio?request=%7B%22collection%22%3A%7B%22kind%22%3A%22playlist%22%2C%22id%22%3A1");
    }

    // Item page edits of one's own playlist: rename, remove a song (PlaylistSongRemoveTask), delete.
    @Test
    public void ownPlaylistIsRenamedTrimmedAndDeleted() throws Exception {
        signIn(1);
        String route = "vinyl/item/playlist/1?name=Morning%20Mix&artist=";
        run("open " + route);
        awaitScreen(route, "READY");
        run("event button {\"id\":\"rename\"}", "reply Wake Up");
        awaitScreen(route, "\"title\":\"Wake Up\"");
        run("event menu {\"key\":\"0\"}");
        assertEquals("[add, remove]", dialog("id"));
        run("reply {\"id\":\"remove\"}");
        // Removing row 0 drops song 1, the first entry.
        awaitTrue(() -> playlist(1).toString().equals("[2,4,6]"));
        run("event button {\"id\":\"delete\"}", "cancel");
        // A cancelled delete keeps all 5 playlists on the server.
        assertEquals(5, this.console.server.data.getJSONArray("playlists").length());
        run("event button {\"id\":\"delete\"}", "reply true");
        assertEquals("vinyl.unavailable", awaitScreen(route, "EMPTY").getString("message"));
    }

    // Item page rules: no edits of others' playlists; no token, empty and missing items.
    @Test
    public void itemPageRulesAndErrors() throws Exception {
        run("open vinyl/item/song/1?name=Blue%20Morning&artist=");
        // Without a token the item page ends in ERROR.
        assertEquals("vinyl.error", awaitScreen("vinyl/item/song/1", "ERROR").getString("message"));
        signIn(1);
        String foreign = "vinyl/item/playlist/3?name=Road%20Trip&artist=";
        run("open " + foreign);
        // On another user's playlist, rename and delete are not offered, and the track menu offers
        // only add.
        assertEquals("[play_all, shuffle, radio, favorite]", buttons(awaitScreen(foreign, "READY")));
        run("event menu {\"key\":\"0\"}");
        assertEquals("[add]", dialog("id"));
        this.console.server.data.getJSONArray("playlists").put(new JSONObject().put("id", 6).put("name", "Empty").put("user_id", 1).put("songs", new JSONArray()));
        run("open vinyl/item/playlist/6?name=Empty&artist=", "open vinyl/item/playlist/99?name=Gone&artist=", "open vinyl/item/song/99?name=Gone&artist=");
        JSONObject empty = awaitScreen("vinyl/item/playlist/6", "EMPTY");
        assertEquals("vinyl.noTracks", empty.getString("message"));
        // An empty playlist offers no radio but keeps its other buttons.
        assertEquals("[play_all, shuffle, favorite, rename, delete]", buttons(empty));
        assertEquals("vinyl.unavailable", awaitScreen("vinyl/item/playlist/99", "EMPTY").getString("message"));
        assertEquals("vinyl.unavailable", awaitScreen("vinyl/item/song/99", "EMPTY").getString("message"));
    }

    /**
     * Builds one stored home-row entry; the limit is passed as text.
     */
    private static JSONObject row(String type, String limit) throws Exception {
        return new JSONObject().put("type", type).put("limit", limit);
    }

    private static String values(JSONArray array, String name) {
        // Renders the given field of each object as "[a, b]"; a missing field shows as null.
        return IntStream.range(0, array.length()).mapToObj(i -> array.optJSONObject(i).opt(name)).toList().toString();
    }

    private static String buttons(JSONObject screen) throws Exception {
        return values(screen.getJSONObject("header").getJSONArray("buttons"), "id");
    }

    private String queue() {
        // Lists the ids of the player's playlist items in queue order.
        return ((List<JSONObject>) this.console.plugin.player.playlist.items).stream().map(t -> t.optInt("id")).toList().toString();
    }

    private JSONArray playlist(int id) throws Exception {
        // Looks up by position id - 1, so this assumes the server's playlists are stored in id
        // order starting at 1.
        return this.console.server.data.getJSONArray("playlists").getJSONObject(id - 1).getJSONArray("songs");
    }

    private int count(String text) {
        // Scans under the lines' monitor, as last() does.
        synchronized (this.console.lines) {
            return (int) this.console.lines.stream().filter(l -> l.contains(text)).count();
        }
    }

    /**
     * Searches newest line first for a line that starts with prefix and contains text.
     */
    private String last(String prefix, String text) {
        synchronized (this.console.lines) {
            for (int i = this.console.lines.size() - 1; i >= 0; i--) {
                String l = this.console.lines.get(i);
                // Unless prefix ends in a space, the next character must be ':' or '?'. So "screen
                // vinyl/item/song/1" matches "screen vinyl/item/song/1?name=..." but not
                // ".../song/10".
                if (l.startsWith(prefix) && (prefix.endsWith(" ") || ":?".indexOf(l.charAt(prefix.length())) >= 0) && l.contains(text)) {
                    return l;
                }
            }
        }
        return null;
    }

    private String code() {
        String l = last("screen vinyl/link: ", "code=");
        // Takes the 9 characters right after "code=" on the newest link-screen line.
        return l.substring(l.indexOf("code=") + 5, l.indexOf("code=") + 14);
    }

    /** The values of name in the items of the last list dialog. */
    private String dialog(String name) throws Exception {
        // substring(13) cuts off the "dialog list: " prefix, which is 13 characters, leaving the
        // JSON.
        return values(new JSONObject(last("dialog list: ", "").substring(13)).getJSONArray("items"), name);
    }

    /** The last screen of route (or a route it begins, up to the query) holding text; waits up to 5 s. */
    private JSONObject awaitScreen(String route, String text) throws Exception {
        String prefix = "screen " + route;
        awaitTrue(() -> last(prefix, text) != null);
        // Drops everything before the first '{' so only the screen's JSON is parsed.
        return new JSONObject(last(prefix, text).replaceFirst("^[^{]*", ""));
    }

    private void awaitTrue(Callable<Boolean> check) throws Exception {
        // Polls in 20 ms steps for up to 5000 ms.
        for (int t = 0; t < 5000 && !check.call(); t += 20) {
            this.console.await(20);
        }
        // Checks once more after the loop, so a timeout fails the test rather than passing
        // silently.
        assertTrue(check.call());
    }
}
