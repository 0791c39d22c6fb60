/*
 * Builds and serves the account connection settings screen and its single stored setting. open
 * draws the screen into the sink through showScreen, registers a ScreenUpdater in the shared
 * listener registry and returns a handle tied to a Subscription for that updater. The screen shows
 * an intro with the connection summary, a connect button only while no token exists, a numbered
 * list of guide section titles, and one connection row whose menu is enabled when connected. get
 * returns the same summary for the account key, and set with the value open navigates to the
 * settings route.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;
import cz.milionar.plugin.SettingStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsScreen implements ScreenSource, SettingStore {
    /**
     * Each entry pairs a section title key with its step text keys; the screen shows only the
     * titles.
     */
    public static final List guideSections;
    public final PluginHost host;
    public final VinylClient session;
    public final ItemFactory strings;
    public final Listeners registry;
    public final SettingsState state;

    static {
        List connectSteps = ArrayUtil.listOf(new String[]{"vinyl.guide.connect.startTv", "vinyl.guide.connect.scanTv", "vinyl.guide.connect.approve", "vinyl.guide.connect.notice"});
        Pair howSection = new Pair("vinyl.guide.how.title", connectSteps);
        String[] doneKeys = new String[]{"vinyl.guide.done.library", "vinyl.guide.done.radio", "vinyl.guide.done.devices", "vinyl.guide.done.signout"};
        Pair doneSection = new Pair("vinyl.guide.done.title", ArrayUtil.listOf(doneKeys));
        guideSections = ArrayUtil.listOf(new Pair[]{howSection, doneSection});
    }

    public static final void showScreen(SettingsScreen screen, ScreenSink sink, String key) {
        try {
            boolean connected = screen.session.hasToken();
            ItemFactory strings = screen.strings;
            JSONObject header = (new JSONObject()).put("key", "vinyl-settings").put("kicker", strings.text("settings.title", null)).put("title", strings.text("vinyl.title", null));
            String intro = strings.text("vinyl.settings.intro", null);
            String summary = screen.connectionSummary();
            JSONObject document = header.put("plot", intro + "\n" + summary).put("buttons", connected ? new JSONArray() : new JSONArray().put(strings.button("connect", "vinyl.connect", "log_in", true)));
            Iterable sections = guideSections;
            ArrayList steps = new ArrayList<>(CollectionUtil.sizeOrDefault(sections));
            int index = 0;

            // Titles are numbered from 1, so the second section shows as 2. followed by its
            // translated title, while the item id is built from the zero-based index.
            for (Object section : sections) {
                int number = index + 1;
                // Guards the counter against int overflow before it is used.
                if (index < 0) {
                    ArrayUtil.throwIndexOverflow();
                    throw null;
                }

                String titleKey = (String) ((Pair) section).first;
                steps.add(ItemFactory.item(HashUtil.concat(index, "step:"), number + ". " + strings.text(titleKey, null), ""));
                index = number;
            }

            JSONArray stepItems = new JSONArray(steps);
            JSONArray sectionList = (new JSONArray()).put(ItemFactory.section("steps", strings.text("vinyl.guide.title", null), stepItems));
            String connectionTitle = strings.text("vinyl.settings.connection", null);
            JSONObject connectionItem = ItemFactory.item("vinyl", strings.text("vinyl.title", null), screen.connectionSummary());
            connectionItem.put("hasMenu", connected);
            JSONArray connectionItems = (new JSONArray()).put(connectionItem);
            // The connection section is appended after the steps section, so the steps appear
            // first.
            sink.show(ItemFactory.screen(strings, key, "READY", document, sectionList.put(ItemFactory.section("connection", connectionTitle, connectionItems)), null, 32));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * When connected, joins the connected label and the session status with a middle dot and drops
     * empty parts, so an empty status leaves only the label.
     */
    public final String connectionSummary() {
        if (this.session.hasToken()) {
            Iterable parts = ArrayUtil.listOf(new String[]{this.strings.text("vinyl.connected", null), this.session.getStatus()});
            ArrayList nonEmpty = new ArrayList<>();

            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmpty.add(part);
                }
            }

            return CollectionUtil.joinToString(nonEmpty, " · ", null);
        } else {
            return this.strings.text("vinyl.settings.disconnected", null);
        }
    }

    public final String get(String key) {
        // Any other key reads as an empty string.
        return key.equals("account:vinyl_session") ? this.connectionSummary() : "";
    }

    public final ScreenHandle open(String key, ScreenSink sink) {
        showScreen(this, sink, key);
        // The screen is drawn once right away; later redraws come from the registered updater.
        ScreenUpdater updater = new ScreenUpdater(this, sink, key);
        Listeners registry = this.registry;
        registry.listeners.add(updater);
        return new ScreenHandleImpl(this, new Subscription(registry, updater, (byte) 0), (byte)1);
    }

    public final void set(String key, String value) {
        // Only the value open on the account key does anything; all other pairs are ignored.
        if (key.equals("account:vinyl_session") && value.equals("open")) {
            this.host.ui().navigate("vinyl/settings");
        }

    }

    public SettingsScreen(PluginHost host, VinylClient session, ItemFactory strings, Listeners registry) {
        this.host = host;
        this.session = session;
        this.strings = strings;
        this.registry = registry;
        this.state = new SettingsState();
    }

    // Rethrows the JSON exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
