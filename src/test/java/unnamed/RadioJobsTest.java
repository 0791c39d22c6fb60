/*
 * Tests the radio screens end to end: the home list, the now-playing screen for live broadcasts
 * and recordings, the chat, the listeners dialog and the radio media session. Each test drives the
 * console, waits for printed lines and parses the last printed screen or dialog JSON. Some tests
 * change the server's data before or during a run through broadcast, such as adding messages,
 * muting users or shifting a start time; the plug-in then sees those changes on its next request.
 * tuneIn opens the home list and a broadcast, so tests that need an owner or a chat sign in first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class RadioJobsTest extends JobTestBase {
    // Job L: live broadcasts and recordings; new and playlist need a login, connect is offered without one.
    @Test
    public void radioHomeListsBroadcastsAndChecksLogin() throws Exception {
        run("open vinyl/radio");
        await("\"key\":\"rec:4\"");
        JSONObject home = screen("vinyl/radio");
        assertEquals("radio.loginNotice", home.getJSONObject("header").getString("plot"));
        // Signed out, the header shows a login notice but still offers new and playlist; pressing
        // them only shows a toast.
        assertEquals("[new, playlist, connect]", values(home.getJSONObject("header").getJSONArray("buttons"), "id"));
        JSONArray sections = home.getJSONArray("sections");
        // Live broadcasts form the first section and recordings the second; a live item's tail is
        // artist – title, a recording's starts with its hosts.
        assertEquals("[live:1, live:2]", values(sections.getJSONObject(0).getJSONArray("items"), "key"));
        assertEquals("[rec:3, rec:4]", values(sections.getJSONObject(1).getJSONArray("items"), "key"));
        assertEquals("Ema Novak \u2013 City Lights", sections.getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("tail"));
        assertTrue(sections.getJSONObject(1).getJSONArray("items").getJSONObject(0).getString("tail").startsWith("Karel & Eva \u00b7 "));
        run("event button {\"id\":\"new\"}", "event button {\"id\":\"playlist\"}");
        assertEquals(2, count("toast: radio.loginToStart"));
        assertEquals(0, count("navigate: vinyl/radio/studio"));
        signIn(1);
        run("event button {\"id\":\"new\"}");
        // After sign-in, new opens the studio with a create request encoded in the query and an
        // empty title.
        await("navigate: vinyl/radio/studio?request=%7B%22create%22%3A%7B%7D%7D&title=");
    }

    // A failed read of the lists shows the radio error screen.
    @Test
    public void radioHomeShowsErrorWhenListsFail() throws Exception {
        // A broadcast entry with only an id and a live flag makes reading the lists fail, so the
        // screen shows its error state.
        this.console.server.data.getJSONObject("radio").getJSONArray("broadcasts").put(new JSONObject().put("id", 9).put("live", true));
        run("open vinyl/radio");
        await("\"state\":\"ERROR\"");
        assertTrue(last("screen vinyl/radio: ").contains("radio.error"));
    }

    // Job M on someone else's broadcast: toggle and leave; with nothing tuned in the screen goes back.
    @Test
    public void liveNowPlayingTogglesAndLeaves() throws Exception {
        signIn(1);
        tuneIn("live:1");
        JSONObject header = header();
        assertEquals("City Lights", header.getString("title"));
        assertTrue(header.getString("kicker").startsWith("radio.live \u00b7 "));
        // The plot joins the current artist and the upcoming track on a second line.
        assertEquals("Ema Novak\nradio.next The Lanterns \u2013 Slow River", header.getString("plot"));
        assertEquals("[leave, toggle, chat]", values(header.getJSONArray("buttons"), "id"));
        // Only lines already spoken are in the chat (the next one is at 236 s).
        assertEquals("[Good afternoon!, Welcome to the Afternoon Wave., Hello everyone!]", values(chat(), "tail"));
        run("event button {\"id\":\"toggle\"}");
        assertEquals("common.play", header().getJSONArray("buttons").getJSONObject(1).getString("label"));
        assertFalse(this.console.plugin.radio.playing);
        run("event button {\"id\":\"leave\"}");
        // Leaving goes back and clears the stream; opening the now-playing screen with nothing
        // tuned goes straight back again.
        assertEquals(1, count("back"));
        assertNull(this.console.plugin.radio.streamUrl);
        run("open vinyl/radio/now");
        assertEquals(2, count("back"));
    }

    // Job M on one's own broadcast: skip, and end only after the confirmation.
    @Test
    public void ownBroadcastSkipsAndEndsAfterConfirm() throws Exception {
        signIn(1);
        tuneIn("live:2");
        // Broadcast 2 is user 1's own, so skip, end and listeners are added to the buttons.
        assertEquals("[leave, toggle, skip, end, chat, listeners]", values(header().getJSONArray("buttons"), "id"));
        assertEquals("Night Shift", header().getString("title"));
        run("event button {\"id\":\"skip\"}");
        await("\"title\":\"Blue in Green Room\"");
        // Cancelling the confirmation must not end the broadcast, so no back is printed yet.
        run("event button {\"id\":\"end\"}", "cancel");
        await("dialog confirm: {\"title\":\"radio.end\",\"text\":\"radio.endConfirm\",\"danger\":true}");
        assertEquals(0, count("back"));
        run("event button {\"id\":\"end\"}", "reply ok");
        assertEquals(1, count("back"));
        // Ending is applied on the server asynchronously; poll up to 100 × 50 ms until broadcast 2
        // is no longer live, so the home list is read afterwards.
        for (int i = 0; i < 100 && broadcast(2).optBoolean("live"); i++) {
            run("wait 50");
        }
        run("open vinyl/radio");
        await("\"key\":\"rec:2\"");
        // The ended broadcast now appears as recording 2 and is gone from the live section.
        assertEquals("[live:1]", values(screen("vinyl/radio").getJSONArray("sections").getJSONObject(0).getJSONArray("items"), "key"));
    }

    // The chat merges the speakers' parts of spoken lines and listeners' messages by their time.
    @Test
    public void chatMergesSpokenPartsAndMessagesByTime() throws Exception {
        JSONObject b = broadcast(1);
        // Starting the broadcast 240 s ago puts the spoken line due at 236 s into the chat; the
        // wish at 1 s then sorts between the first spoken lines.
        b.put("startedAtMs", System.currentTimeMillis() - 240000);
        b.getJSONArray("messages").put(new JSONObject().put("atSec", 1).put("userId", 2).put("text", "First!").put("wish", true));
        signIn(1);
        tuneIn("live:1");
        JSONObject section = screen("vinyl/radio/now").getJSONArray("sections").getJSONObject(0);
        JSONArray items = section.getJSONArray("items");
        assertEquals("[Karel, Eva, Petr \u00b7 radio.wish, Petr, Eva]", values(items, "title"));
        assertEquals("[Good afternoon!, Welcome to the Afternoon Wave., First!, Hello everyone!, And now something slower.]", values(items, "tail"));
        // Focus goes to the last of the five items, index 4.
        assertEquals("chat:4", section.getString("focusKey"));
    }

    // Job N: a recording plays its stream, takes its marks (signed out too) and moves between them.
    @Test
    public void recordingLoadsMarksAndSeeksByThem() throws Exception {
        run("open vinyl/radio");
        await("\"key\":\"rec:3\"");
        run("event open {\"key\":\"rec:3\"}");
        await("Coffee is ready.");
        // No sign-in here: a recording streams and loads its marks without an account.
        assertTrue(this.console.plugin.radio.streamUrl.endsWith("/radio/broadcast/recording/3"));
        JSONObject header = header();
        assertEquals("radio.recording \u00b7 Morning Coffee", header.getString("kicker"));
        assertEquals("Morning Coffee", header.getString("title"));
        assertEquals("[previous, toggle, next]", values(header.getJSONArray("buttons"), "id"));
        assertEquals(0, header.getInt("progress"));
        // A recording has no chat, so the screen has no sections.
        assertEquals(0, screen("vinyl/radio/now").getJSONArray("sections").length());
        run("event button {\"id\":\"next\"}");
        assertEquals("Blue Morning", header().getString("title"));
        run("event button {\"id\":\"next\"}");
        assertEquals("Paper Boats", header().getString("title"));
        // The progress reflects the position of the mark that was moved to.
        assertEquals(53, header().getInt("progress"));
    }

    // Seeking by marks: past the last track and before the first it goes to the start; back
    // restarts a track more than 3 s in, else goes to the one before.
    @Test
    public void seekingByMarksAtTheEdges() throws Exception {
        signIn(1);
        run("open vinyl/radio");
        await("\"key\":\"rec:3\"");
        run("event open {\"key\":\"rec:3\"}");
        await("Coffee is ready.");
        Config radio = this.console.plugin.radio;
        run("event button {\"id\":\"previous\"}");
        // Previous at the very start stays at the start, under 3 s.
        assertTrue(radio.position() < 3);
        run("event button {\"id\":\"next\"}", "event button {\"id\":\"next\"}");
        // Two steps forward land on the third mark, which begins at about 216 s.
        assertTrue(radio.position() >= 216 && radio.position() < 218);
        run("event button {\"id\":\"next\"}");
        // Next past the last mark goes back to the start and the first title.
        assertTrue(radio.position() < 3);
        assertEquals("Morning Coffee", header().getString("title"));
        run("event button {\"id\":\"next\"}");
        // The player has to be moved on the main looper; onMain waits there until the seek is
        // done.
        onMain(() -> radio.player.seekTo(40000));
        run("event button {\"id\":\"previous\"}");
        // At 40 s, more than 3 s into Blue Morning, previous restarts that track at its mark,
        // about 10 s; pressed again within 3 s, it goes to the track before.
        assertTrue(radio.position() >= 10 && radio.position() < 12);
        assertEquals("Blue Morning", header().getString("title"));
        run("event button {\"id\":\"previous\"}");
        assertTrue(radio.position() < 3);
    }

    // Job Q: a message and a wish through the chat dialog and the text dialog; a muted user is refused.
    @Test
    public void chatSendsMessageAndWishButNotWhenMuted() throws Exception {
        signIn(1);
        tuneIn("live:1");
        run("event button {\"id\":\"chat\"}");
        await("dialog list: {\"title\":\"radio.chat\",\"text\":\"radio.chatHint\"");
        run("reply {\"id\":\"message\"}");
        await("dialog text: {\"title\":\"radio.chat\",\"value\":\"\",\"placeholder\":\"radio.messagePlaceholder\"}");
        run("reply Hi all");
        // A sent message appears under the sender's status name, set by signIn.
        await("\"title\":\"Jana\",\"tail\":\"Hi all\"");
        run("event button {\"id\":\"chat\"}", "reply {\"id\":\"wish\"}");
        await("\"placeholder\":\"radio.wishPlaceholder\"");
        run("reply Play Open Road");
        await("\"title\":\"Jana \u00b7 radio.wish\",\"tail\":\"Play Open Road\"");
        // Muting user 1 directly in the server data makes the next message be refused, and the
        // server's error text is shown as a toast.
        broadcast(1).getJSONArray("muted").put(1);
        run("event button {\"id\":\"chat\"}", "reply {\"id\":\"message\"}", "reply Anyone?");
        await("toast: You have been muted in this broadcast.");
        assertFalse(values(chat(), "tail").contains("Anyone?"));
        // The refused message is not stored; only the earlier messages and the two accepted ones
        // remain.
        assertEquals(3, broadcast(1).getJSONArray("messages").length());
    }

    // Job R: the listeners of one's own broadcast; choosing one mutes them, the creator cannot be.
    @Test
    public void ownBroadcastListenersCanBeMuted() throws Exception {
        signIn(1);
        tuneIn("live:2");
        run("event button {\"id\":\"listeners\"}");
        await("dialog list: {\"title\":\"radio.listeners\"");
        assertEquals("[Jana \u00b7 radio.creator, Petr \u00b7 radio.listening]", values(dialog().getJSONArray("items"), "label"));
        // Choosing listener 2 mutes them: their label and icon change, and the server records the
        // id.
        run("reply {\"id\":\"2\"}");
        await("Petr \u00b7 radio.muted");
        assertEquals("mic_off", dialog().getJSONArray("items").getJSONObject(1).getString("icon"));
        assertEquals(2, broadcast(2).getJSONArray("muted").getInt(0));
        // Choosing the creator re-shows the dialog but adds nothing to the muted list.
        run("reply {\"id\":\"1\"}", "wait 300");
        assertEquals(2, count("dialog list: {\"title\":\"radio.listeners\""));
        assertEquals(1, broadcast(2).getJSONArray("muted").length());
    }

    // Job T: the radio media session plays, pauses and skips one's own broadcast.
    @Test
    public void mediaSessionDrivesOwnBroadcast() throws Exception {
        signIn(1);
        tuneIn("live:2");
        // The own broadcast's session offers a wider action set than another's, which includes
        // skip.
        await("session radio: state 3 actions 550");
        run("media radio pause");
        assertEquals("session radio: state 2 actions 550", last("session radio"));
        assertEquals("common.play", header().getJSONArray("buttons").getJSONObject(1).getString("label"));
        run("media radio play");
        assertEquals("session radio: state 3 actions 550", last("session radio"));
        run("media radio next");
        await("\"title\":\"Blue in Green Room\"");
    }

    // Skip, end, listeners and the session's skip action are for one's own broadcast only.
    @Test
    public void othersBroadcastHasNoOwnerControls() throws Exception {
        signIn(1);
        tuneIn("live:1");
        await("session radio: state 3 actions 518");
        // Next from the session is ignored on someone else's broadcast, so the title stays.
        run("media radio next", "wait 300");
        assertEquals("City Lights", header().getString("title"));
    }

    /**
     * Waits for the item on the home list before opening it, then for the now-playing screen.
     */
    private void tuneIn(String key) throws Exception {
        run("open vinyl/radio");
        await("\"key\":\"" + key + "\"");
        run("event open {\"key\":\"" + key + "\"}");
        await("screen vinyl/radio/now: ");
    }

    private JSONObject header() throws Exception {
        return screen("vinyl/radio/now").getJSONObject("header");
    }

    private JSONArray chat() throws Exception {
        return screen("vinyl/radio/now").getJSONArray("sections").getJSONObject(0).getJSONArray("items");
    }

    private JSONObject dialog() throws Exception {
        // The dialog's JSON follows its prefix in the last printed list dialog.
        String line = last("dialog list: ");
        return new JSONObject(line.substring("dialog list: ".length()));
    }

    private JSONObject broadcast(int id) throws Exception {
        // Returns the server's own object, so tests that change it change what the server serves;
        // returns null when no broadcast has the id.
        JSONArray all = this.console.server.data.getJSONObject("radio").getJSONArray("broadcasts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static String values(JSONArray array, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A missing field adds an empty string, so the joined text still has one entry per
            // item.
            values.add(array.optJSONObject(i).optString(name));
        }
        return values.toString();
    }

    private int count(String prefix) {
        int n = 0;
        synchronized (this.console.lines) {
            for (String l : this.console.lines) {
                n += l.startsWith(prefix) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Keeps the latest matching line, or null when none was printed.
     */
    private String last(String prefix) {
        String last = null;
        synchronized (this.console.lines) {
            for (String l : this.console.lines) {
                last = l.startsWith(prefix) ? l : last;
            }
        }
        return last;
    }

    private static void onMain(Runnable r) throws Exception {
        // The FutureTask lets the caller block until the runnable has run on the main looper; get
        // re-throws anything it threw.
        FutureTask<Object> task = new FutureTask<>(r, null);
        new Handler(Looper.getMainLooper()).post(task);
        task.get();
    }
}
