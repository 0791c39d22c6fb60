package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The radio studio: load, edits and their save, launch and its errors. */
public class StudioJobsTest extends JobTestBase {
    private static final String CREATE = "vinyl/radio/studio?request=%7B%22create%22%3A%7B%7D%7D&title=";

    /** The last studio screen shown. */
    private JSONObject studio() throws Exception {
        String last = null;
        synchronized (this.console.lines) {
            for (String l : this.console.lines) {
                if (l.startsWith("screen vinyl/radio/studio")) {
                    last = l.substring(l.indexOf(": ") + 2);
                }
            }
        }
        return new JSONObject(last);
    }

    private String plot() throws Exception {
        return studio().getJSONObject("header").getString("plot");
    }

    /** The tail of a studio row item. */
    private String tail(String key) throws Exception {
        JSONArray sections = studio().getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            JSONArray items = sections.getJSONObject(i).getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                if (items.getJSONObject(j).getString("key").equals(key)) {
                    return items.getJSONObject(j).getString("tail");
                }
            }
        }
        return null;
    }

    /** Forgets what was printed so far, so the next await sees only new lines. */
    private void fresh() {
        this.console.lines.clear();
    }

    private void openStudio(String route) throws Exception {
        fresh();
        run("open " + route);
        await("\"key\":\"studio\"");
    }

    private JSONObject lastBroadcast() throws Exception {
        JSONArray all = this.console.server.data.getJSONObject("radio").getJSONArray("broadcasts");
        return all.getJSONObject(all.length() - 1);
    }

    private List<Integer> songs(JSONObject broadcast) throws Exception {
        List<Integer> out = new ArrayList<>();
        JSONArray program = broadcast.getJSONArray("program");
        for (int i = 0; i < program.length(); i++) {
            if (program.getJSONObject(i).has("song")) {
                out.add(program.getJSONObject(i).getInt("song"));
            }
        }
        out.sort(null);
        return out;
    }

    private boolean speaks(JSONObject broadcast) throws Exception {
        return broadcast.getJSONArray("program").toString().contains("speech");
    }

    /** The prefs the server saved for user 1, once they hold key (up to 5 s). */
    private JSONObject savedOnce(String key) throws Exception {
        JSONObject saved = this.console.server.data.getJSONObject("studio").getJSONObject("saved");
        for (int t = 0; t < 250 && !(saved.has("1") && saved.getJSONObject("1").has(key)); t++) {
            this.console.await(20);
        }
        assertTrue("not saved: " + key + " in " + saved, saved.getJSONObject("1").has(key));
        return saved.getJSONObject("1");
    }

    // O + P: the radio home's "new" opens the create studio; "start" with no style asks for one,
    // the written style and the chosen period go to the launch, which tunes in and shows the now screen.
    @Test
    public void newBroadcastFromAWrittenStyleAndPeriod() throws Exception {
        signIn(1);
        run("open vinyl/radio");
        fresh();
        run("event button {\"id\":\"new\"}");
        await("navigate: " + CREATE);
        await("\"key\":\"studio\"");
        assertEquals("radio.newBroadcast", studio().getJSONObject("header").getString("title"));
        assertEquals("radio.musicStylePlaceholder", tail("style"));
        run("event button {\"id\":\"start\"}");
        await("dialog list: {\"title\":\"radio.musicStyle\"");
        run("reply {\"id\":\"write\"}");
        await("dialog text: {\"title\":\"radio.musicStyle\"");
        run("reply folk");
        assertEquals("folk", tail("style"));
        run("event open {\"key\":\"period\"}");
        assertTrue(await("dialog list: {\"title\":\"radio.period\"").contains("{\"id\":\"auto\",\"label\":\"Any time\",\"selected\":true}"));
        run("reply {\"id\":\"2010s\"}");
        assertEquals("2010s", tail("period"));
        run("event button {\"id\":\"start\"}");
        await("navigate: vinyl/radio/now");
        await("screen vinyl/radio/now");
        JSONObject b = lastBroadcast();
        assertEquals(1, b.getInt("creatorId"));
        assertEquals("Morning Mila", b.getString("title"));
        assertEquals(List.of(4, 5), songs(b));
    }

    // P: an example style is taken as it is, marked in the dialog the next time; a period the
    // dialog did not offer is ignored.
    @Test
    public void examplesAndPeriodsOnlyTakeOfferedChoices() throws Exception {
        signIn(1);
        openStudio(CREATE);
        run("event open {\"key\":\"style\"}", "reply {\"id\":\"example:2\"}");
        assertEquals("radio.example.3", tail("style"));
        fresh();
        run("event open {\"key\":\"style\"}");
        assertTrue(await("dialog list").contains("{\"id\":\"example:2\",\"label\":\"radio.example.3\",\"selected\":true}"));
        run("cancel", "event open {\"key\":\"period\"}", "reply {\"id\":\"1990s\"}");
        assertFalse(this.console.lines.toString().contains("screen vinyl/radio/studio"));
    }

    // P2: the radio home's playlist dialog opens the studio of an own playlist, which is launched
    // as it is (no shadow copy).
    @Test
    public void radioFromOwnPlaylistLaunchesThatPlaylist() throws Exception {
        signIn(1);
        int playlists = this.console.server.data.getJSONArray("playlists").length();
        run("open vinyl/radio");
        run("event button {\"id\":\"playlist\"}");
        String dialog = await("dialog list: {\"title\":\"radio.fromPlaylist\"");
        assertTrue(dialog.contains("\"id\":\"2\",\"label\":\"Focus · "));
        assertFalse(dialog.contains("Road Trip"));
        fresh();
        run("reply {\"id\":\"2\"}");
        await("navigate: vinyl/radio/studio?request=%7B%22collection%22%3A%7B%22kind%22%3A%22playlist%22%2C%22id%22%3A%222%22");
        await("\"key\":\"studio\"");
        assertEquals("radio.studioFor {\"name\":\"Focus\"}", studio().getJSONObject("header").getString("title"));
        assertNull(tail("style"));
        run("event button {\"id\":\"start\"}");
        await("navigate: vinyl/radio/now");
        assertEquals(2, lastBroadcast().getInt("playlistId"));
        assertEquals(playlists, this.console.server.data.getJSONArray("playlists").length());
    }

    // O from an item page: someone else's playlist goes on air through a shadow copy of its
    // songs, with the preset's character.
    @Test
    public void itemPageRadioOfAForeignPlaylistUsesAShadowCopy() throws Exception {
        signIn(1);
        run("open vinyl/item/playlist/4?name=Late%20Night%20Jazz&artist=");
        await("\"key\":\"vinyl-item\"");
        run("event button {\"id\":\"radio\"}");
        await("\"key\":\"studio\"");
        assertTrue(plot().startsWith("Karel and Eva talk jazz"));
        run("event open {\"key\":\"preset:karel\"}");
        await("navigate: vinyl/radio/now");
        JSONArray all = this.console.server.data.getJSONArray("playlists");
        JSONObject shadow = all.getJSONObject(all.length() - 1);
        assertEquals("[playlist] Late Night Jazz", shadow.getString("name"));
        assertEquals(1, shadow.getInt("user_id"));
        JSONObject b = lastBroadcast();
        assertEquals(shadow.getInt("id"), b.getInt("playlistId"));
        assertEquals("Jazz Club", b.getString("title"));
        assertEquals(List.of(7, 8, 9), songs(b));
    }

    // A launch that fails shows its error in the studio's plot and ends the start: the server's
    // message when no song fits the style, the task's own when a collection has no songs.
    @Test
    public void failedLaunchShowsTheErrorLine() throws Exception {
        signIn(1);
        openStudio(CREATE);
        run("event open {\"key\":\"style\"}", "reply {\"id\":\"example:0\"}", "event button {\"id\":\"start\"}");
        await("There are no songs to broadcast.");
        assertTrue(plot().endsWith("\nThere are no songs to broadcast."));
        assertFalse(plot().contains("radio.starting"));
        run("back");
        openStudio("vinyl/radio/studio?request=%7B%22collection%22%3A%7B%22kind%22%3A%22artist%22%2C%22name%22%3A%22Nobody%22%7D%7D&title=Nobody");
        run("event button {\"id\":\"now\"}");
        await("Tady nejsou");
        assertFalse(this.console.lines.toString().contains("navigate: vinyl/radio/now"));
        fresh();
        run("event button {\"id\":\"now\"}");
        await("radio.starting");
    }

    // Edits are merged (a later value replaces an earlier one) and saved once the user pauses,
    // and what is still unsaved is saved when the studio closes.
    @Test
    public void editsAreSavedAfterAPauseAndOnClose() throws Exception {
        signIn(1);
        openStudio(CREATE);
        run("event open {\"key\":\"set:speakers\"}", "reply {\"id\":\"solo\"}");
        assertTrue(plot().endsWith("Mila · radio.solo · radio.voiceOn"));
        run("event open {\"key\":\"set:voice\"}");
        assertEquals("radio.voiceOff", tail("set:voice"));
        run("event open {\"key\":\"set:speakers\"}", "reply {\"id\":\"duo\"}");
        JSONObject saved = savedOnce("radioVoiceOff");
        assertEquals("duo", saved.getString("radioSpeakerMode"));
        assertEquals("gemini", saved.getString("radioEngine"));
        assertTrue(saved.getBoolean("radioVoiceOff"));
        run("event open {\"key\":\"set:model\"}", "reply {\"id\":\"pro\"}", "back");
        assertEquals("pro", savedOnce("radioGeminiModel").getString("radioGeminiModel"));
        openStudio(CREATE);
        assertEquals("Pro", tail("set:model"));
        assertEquals("radio.voiceOff", tail("set:voice"));
    }

    // Edits not yet saved when "start" is pressed are stored before the launch, so the broadcast
    // follows them: the custom character's description and the voice switched off.
    @Test
    public void unsavedEditsGoWithTheLaunch() throws Exception {
        signIn(1);
        openStudio("vinyl/radio/studio?request=%7B%22collection%22%3A%7B%22kind%22%3A%22genre%22%2C%22name%22%3A%22Jazz%22%7D%7D&title=Jazz");
        assertNull(tail("set:description"));
        run("event open {\"key\":\"set:character\"}", "reply {\"id\":\"custom\"}");
        assertTrue(plot().endsWith("You · radio.duo · radio.voiceOn"));
        run("event open {\"key\":\"set:description\"}");
        await("dialog text: {\"title\":\"radio.set.description\"");
        run("reply Late jazz talk", "event button {\"id\":\"start\"}");
        await("navigate: vinyl/radio/now");
        JSONObject b = lastBroadcast();
        assertEquals("Your Radio", b.getString("title"));
        assertEquals("Host: Late jazz talk", b.getJSONArray("program").getJSONObject(0).getString("speech"));
        run("back", "back");
        openStudio("vinyl/radio/studio?request=%7B%22collection%22%3A%7B%22kind%22%3A%22genre%22%2C%22name%22%3A%22Jazz%22%7D%7D&title=Jazz");
        run("event open {\"key\":\"set:voice\"}", "event button {\"id\":\"start\"}");
        await("screen vinyl/radio/now");
        assertFalse(speaks(lastBroadcast()));
        assertEquals(List.of(7, 8, 9), songs(lastBroadcast()));
    }
}
