/*
 * Drives the music player end to end through console commands and checks what the host prints.
 * Each test signs in and plays the home header's three-track list with playAll. It then sends
 * button, menu, media-session, key and lifecycle commands and reads back the player screen's JSON,
 * the floating card's views or the player's fields. The plug-in answers asynchronously, so step
 * waits for a matching line printed after its command, while header, queue and toggleIcon read the
 * last player screen recorded so far. The player field is set only in playAll, so every test calls
 * it first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Jobs J, K, S, T, U: the music player, its screen and queue, the floating card, the session, the lifecycle. */
public class PlayerJobsTest extends JobTestBase {
    /**
     * Prefix of the header JSON up to the now-playing title; tests append a title and its closing
     * quote to tell which track the screen shows.
     */
    private static final String NOW = "\"kicker\":\"player.nowPlaying\",\"title\":\"";
    private MusicPlayer player;

    /** Signs in and plays the home header's list (three tracks); the host lands on the player screen. */
    private void playAll() throws Exception {
        // The player reads the token that signIn places in the host's account secrets, so signing
        // in must come before the stream is requested.
        signIn(1);
        this.player = this.console.plugin.player;
        run("open vinyl");
        await("\"id\":\"play_all\"");
        step("event button {\"id\":\"play_all\"}", "screen vinyl/player: ");
    }

    /** Runs a command and waits for a line printed after it that contains text. */
    private String step(String command, String text) throws Exception {
        // Only lines printed after this index are searched, so a match left over from an earlier
        // command cannot end the wait too early.
        int from = this.console.lines.size();
        this.console.run(command);
        // Polls 250 times at 20 ms, about 5 s, mirroring await's timeout.
        for (int t = 0; t < 250; t++) {
            // Lines are appended from other threads; holding the list's lock keeps the subList
            // view from failing while it is iterated.
            synchronized (this.console.lines) {
                for (String l : this.console.lines.subList(from, this.console.lines.size())) {
                    if (l.contains(text)) {
                        return l;
                    }
                }
            }
            this.console.await(20);
        }
        fail("no line with " + text + " after " + command);
        // Never reached because fail throws, but the method still needs a return.
        return null;
    }

    /**
     * Counts every player screen printed so far; a rising count shows the screen is re-rendered
     * while music plays.
     */
    private int screens() {
        synchronized (this.console.lines) {
            return (int) this.console.lines.stream().filter(l -> l.startsWith("screen vinyl/player: ")).count();
        }
    }

    private JSONObject header() throws Exception {
        return screen("vinyl/player").getJSONObject("header");
    }

    private List<String> queue() throws Exception {
        // The queue is the first section; each title gets a star when its item is selected, e.g.
        // [Night Shift*, Blue in Green Room, After Midnight].
        JSONArray items = screen("vinyl/player").getJSONArray("sections").getJSONObject(0).getJSONArray("items");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            titles.add(items.getJSONObject(i).getString("title") + (items.getJSONObject(i).getBoolean("selected") ? "*" : ""));
        }
        return titles;
    }

    private String toggleIcon() throws Exception {
        // The second header button is the play/pause toggle: its icon reads pause while playing
        // and play while paused.
        return header().getJSONArray("buttons").getJSONObject(1).getString("icon");
    }

    @Test
    public void playAllStreamsWithTheHostsAuthorizationAndTheScreenFollowsTheControls() throws Exception {
        playAll();
        await("foreground: music");
        assertEquals(List.of("Night Shift*", "Blue in Green Room", "After Midnight"), queue());
        assertEquals("pause", toggleIcon());
        StandInSource source = (StandInSource) this.player.player.holders.get(0);
        // The stream URI is the server URL, then stream/, then the current track's id; the request
        // is authorized only by the header the player attached.
        String url = source.key.source.uri.toString();
        assertEquals(this.console.server.url() + "stream/" + this.player.getCurrentId(), url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", (String) source.headers.get("Authorization"));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        // Without the Authorization header the same URL returns 401, proving the 200 above came
        // from the player's header.
        assertEquals(401, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        int shown = screens();
        run("wait 2100");
        // Over 2.1 s the screen must be redrawn at least twice, and the position must no longer
        // read 0:00 of the 5:05 track.
        assertTrue(screens() >= shown + 2);
        assertFalse(header().getString("plot").endsWith("0:00 / 5:05"));
        step("event button {\"id\":\"next\"}", NOW + "Blue in Green Room\"");
        step("event button {\"id\":\"previous\"}", NOW + "Night Shift\"");
        step("event button {\"id\":\"toggle\"}", "\"icon\":\"play\",\"primary\":true");
        // Opening a queue item while paused plays it, so the toggle shows pause again.
        step("event open {\"key\":\"2\"}", NOW + "After Midnight\"");
        assertEquals("pause", toggleIcon());
        // Key 3 is past the last queue index, 2, so the selection stays on After Midnight.
        run("event open {\"key\":\"3\"}");
        assertEquals("After Midnight*", queue().get(2));
    }

    @Test
    public void queueRemovalKeepsTheIndexOnItsTrack() throws Exception {
        playAll();
        step("event open {\"key\":\"1\"}", NOW + "Blue in Green Room\"");
        step("event menu {\"key\":\"2\"}", "dialog list: ");
        this.console.run("cancel");
        assertEquals(3, queue().size());
        // The dialog's action carries the title as JSON nested inside a JSON string, hence the
        // doubled escaping.
        assertTrue(step("event menu {\"key\":\"0\"}", "dialog list: ").contains("player.removeFromQueue {\\\"title\\\":\\\"Night Shift\\\"}"));
        // After Night Shift is removed, After Midnight moves from key 2 to key 1, and the
        // selection stays on the playing Blue in Green Room, now at index 0.
        step("reply {\"id\":\"remove\"}", "\"key\":\"1\",\"title\":\"After Midnight\"");
        assertEquals(List.of("Blue in Green Room*", "After Midnight"), queue());
        step("event open {\"key\":\"1\"}", NOW + "After Midnight\"");
        step("event button {\"id\":\"toggle\"}", "\"icon\":\"play\"");
        step("event menu {\"key\":\"1\"}", "dialog list: ");
        // Removing the playing, paused track switches to the remaining one, and it stays paused,
        // as the play icon below shows.
        step("reply {\"id\":\"remove\"}", NOW + "Blue in Green Room\"");
        assertEquals(List.of("Blue in Green Room*"), queue());
        assertEquals("play", toggleIcon());
        step("event menu {\"key\":\"0\"}", "dialog list: ");
        // Removing the last item empties the queue: the host goes back and no track is current.
        step("reply {\"id\":\"remove\"}", "back");
        assertNull(this.player.getCurrentId());
    }

    @Test
    public void nextAndPreviousFollowRepeatAndShuffle() throws Exception {
        playAll();
        // Previous on the first track wraps to the last one.
        step("event button {\"id\":\"previous\"}", NOW + "After Midnight\"");
        // Next on the last track with repeat off pauses and keeps After Midnight selected.
        step("event button {\"id\":\"next\"}", "\"icon\":\"play\",\"primary\":true");
        assertEquals("After Midnight*", queue().get(2));
        step("event menuItem {\"id\":\"repeat\"}", "\"id\":\"repeat\",\"label\":\"player.repeat\",\"icon\":\"repeat\",\"selected\":true");
        // With repeat on, next on the last track wraps to the first.
        step("event button {\"id\":\"next\"}", NOW + "Night Shift\"");
        step("event menuItem {\"id\":\"shuffle\"}", "\"icon\":\"shuffle\",\"selected\":true");
        HashSet<Integer> seen = new HashSet<>();
        // With shuffle on, the next two steps visit indexes 1 and 2 in either order; the third
        // step returns to the starting index 0.
        for (int i = 0; i < 2; i++) {
            this.console.run("event button {\"id\":\"next\"}");
            seen.add(this.player.playlist.index);
        }
        assertEquals(new HashSet<>(List.of(1, 2)), seen);
        this.console.run("event button {\"id\":\"next\"}");
        assertEquals(0, this.player.playlist.index);
        step("event menuItem {\"id\":\"shuffle\"}", "\"icon\":\"shuffle\",\"selected\":false");
        assertNull(this.player.playlist.shuffleOrder);
    }

    @Test
    public void seekingIsClampedToTheStreamsLength() throws Exception {
        playAll();
        // Pausing first stops the position from drifting, so the exact times below hold.
        step("event button {\"id\":\"toggle\"}", "\"icon\":\"play\",\"primary\":true");
        // The plot is matched as JSON text, in which the slash is written escaped as \/.
        step("event menuItem {\"id\":\"forward\"}", "0:30 \\/ 5:05");
        // A 400 000 ms seek is past the 5:05 track, so it stops at 5:05; a negative seek stops at
        // 0:00.
        step("media music seek:400000", "5:05 \\/ 5:05");
        step("event menuItem {\"id\":\"back\"}", "4:35 \\/ 5:05");
        step("media music seek:-5", "0:00 \\/ 5:05");
        assertEquals(0L, this.player.player.currentPosition());
    }

    @Test
    public void anEndedTrackMovesOnAndTheListStopsAtItsEnd() throws Exception {
        playAll();
        // Seeking one second before the end of the 5:05 track lets it finish, and playback moves
        // to the next track.
        step("media music seek:304000", NOW + "Blue in Green Room\"");
        step("event open {\"key\":\"2\"}", NOW + "After Midnight\"");
        // Ending the last track with repeat off pauses the player and leaves that track selected.
        step("media music seek:276000", "\"icon\":\"play\",\"primary\":true");
        assertEquals("After Midnight*", queue().get(2));
        assertFalse(this.player.playing);
    }

    @Test
    public void musicAndRadioPlayOneAtATime() throws Exception {
        playAll();
        NowPlayingWidget card = this.console.plugin.widget;
        step("open vinyl/radio", "\"key\":\"live:1\"");
        // Starting the radio pauses the music session and plays the radio session.
        step("event open {\"key\":\"live:1\"}", "session music: state 2");
        await("session radio: state 3");
        run("back", "back");
        // After leaving both screens, the card shows the radio's title.
        assertEquals("City Lights", card.titleView.getText().toString());
        step("open vinyl", "\"id\":\"play_all\"");
        step("event button {\"id\":\"play_all\"}", "foreground: music");
        step("wait 20", "session music: state 3");
        // Playing music again clears the radio stream, and the card goes back to the music title.
        assertNull(this.console.plugin.radio.streamUrl);
        assertEquals("Night Shift", card.titleView.getText().toString());
    }

    @Test
    public void nowPlayingCardOpensHidesShowsAndTakesRemoteKeys() throws Exception {
        playAll();
        // The card opens once music plays and hides while the player screen is shown; going back
        // shows it again with title, artist and the playing icon.
        await("window open");
        await("window hide");
        NowPlayingWidget card = this.console.plugin.widget;
        assertEquals("window show: Night Shift | Karel Dvorak Trio | [ic_playing]", step("back", "window show: "));
        // The cover loads asynchronously, so poll up to about 5 s for it.
        for (int t = 0; t < 250 && card.cover.getDrawable() == null; t++) {
            this.console.await(20);
        }
        assertNotNull(card.cover.getDrawable());
        int progress = card.progressBar.getProgress();
        run("wait 2100");
        assertTrue(card.progressBar.getProgress() > progress);
        // Key 85 pauses the music, and the card's icon turns to paused; key 87 moves to the next
        // track and key 88 to the previous.
        step("key 85", "session music: state 2");
        step("wait 100", "window show: Night Shift | Karel Dvorak Trio | [ic_paused]");
        step("key 87", "session music: state 3");
        assertEquals("Blue in Green Room", card.titleView.getText().toString());
        step("key 88", "key 88: handled");
        assertEquals("Night Shift", card.titleView.getText().toString());
        assertEquals("key 19: handled", step("key 19", "key 19"));
        // The printed focus values are the host's own output; the test only checks that keys 20
        // and 4 are passed on with them.
        step("key 20", "focus screen: 130");
        step("key 4", "focus screen: 17");
        step("key 23", "navigate: vinyl/player");
        step("back", "window show: ");
        step("media music stop", "window close");
        // Once stop closes the card, the same key is no longer handled.
        assertEquals("key 85: not handled", step("key 85", "key 85"));
    }

    @Test
    public void musicSessionButtonsDriveThePlayer() throws Exception {
        playAll();
        // The action set printed with the session state must stay the same, or the session's
        // buttons change.
        step("wait 20", "session music: state 3 actions 823");
        step("media music pause", "session music: state 2");
        step("media music play", "session music: state 3");
        step("media music next", NOW + "Blue in Green Room\"");
        step("media music previous", NOW + "Night Shift\"");
        // Stop ends playback: the host goes back, the session is released and no track is current.
        step("media music stop", "back");
        assertNull(this.console.plugin.mediaSessionBinder.mediaSession);
        assertNull(this.player.getCurrentId());
    }

    @Test
    public void goingToTheBackgroundPausesTheMusic() throws Exception {
        playAll();
        step("lifecycle background", "session music: state 2");
        assertEquals("play", toggleIcon());
        // Returning to the foreground does not resume the music.
        this.console.run("lifecycle foreground");
        assertFalse(this.player.playing);
    }
}
