/*
 * Builds two kinds of plugin screens from one class: the `kind` byte set by the constructor makes
 * `open` load either a vinyl item page (entry details plus a track list, kept current by player
 * and library listeners) or a radio studio (character presets, speaker mode, custom settings and
 * an optional create row). The static helpers share state through mutable holders created once per
 * opened screen: the `closed` and `starting` LoadFlags, the `studio`, `details`, `tracks` and
 * `statusLine` DataHolders, and two JSON objects. `prefChanges` holds every local edit shown on
 * screen, and `pending` holds edits that have not been saved yet. Edits go through
 * `mergeAndRefresh`, which delays a save and redraws with `showRadioStudio`. `regenerateRadio`
 * moves `pending` into a launch request. Studio rendering always reads stored prefs overlaid with
 * local edits through `mergedPrefs`.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;
import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen source for two kinds of screens: vinyl item pages (kind 0) and the radio studio (kind 1).
 */
public final class MusicScreenSource implements ScreenSource {
    /** 0 = vinyl item screen, 1 = radio studio screen. */
    public final byte kind;
    /**
     * Supplies the Ui used for plural song counts, the music style dialog and, in the studio
     * constructor, the helper factory.
     */
    public final PluginHost pluginHost;
    public final VinylClient client;
    /**
     * The vinyl constructor stores a MusicPlayer here and the studio constructor stores its
     * RequestParser argument; the vinyl helpers cast this field to MusicPlayer, so they expect a
     * kind 0 instance.
     */
    public final Object player;
    /**
     * For kind 0 this is a Listeners whose observers list `open` appends a library listener to;
     * for kind 1 it holds the Config argument.
     */
    public final Object observers;
    public final ItemFactory items;
    /**
     * For kind 1 this is an ItemFactory whose customSettings builds the custom row of the studio;
     * for kind 0 it holds a VinylClient.
     */
    public final Object helper;

    /**
     * Studio constructor (kind 1); requireNonNull makes construction fail at once if the host
     * returns no Ui, because the helper factory is built from it.
     */
    public MusicScreenSource(PluginHost pluginHost, VinylClient client, RequestParser requestParser, Config config, ItemFactory items) {
        this.kind = 1;
        this.pluginHost = pluginHost;
        this.client = client;
        this.player = requestParser;
        this.observers = config;
        this.items = items;
        this.helper = new ItemFactory(Objects.requireNonNull(pluginHost.ui()), items);
    }

    /**
     * Copies every key of `changes` into both `prefChanges` and `pending`, so a later value for
     * the same key replaces an earlier one in each, then restarts the save timer and redraws. A
     * JSON failure from `changes.get` is rethrown unwrapped.
     */
    public static final void mergeAndRefresh(Handler handler, AppContext saveTask, JSONObject prefChanges, JSONObject pending, LoadFlag closed, DataHolder studio, MusicScreenSource controller, boolean create, String title, LoadFlag starting, DataHolder statusLine, ScreenSink sink, String screenId, JSONObject changes) {
        try {
            Iterator<String> keys = changes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                prefChanges.put(key, changes.get(key));
                pending.put(key, changes.get(key));
            }
            // Persist the pending changes once the user stops editing.
            handler.removeCallbacks(saveTask);
            // Removing the callback before posting restarts the delay on every edit, so edits at 0
            // ms and 400 ms lead to a single save at 1000 ms.
            handler.postDelayed(saveTask, 600L);
            showRadioStudio(closed, studio, controller, starting, statusLine, create, title, sink, screenId, prefChanges);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Draws the studio from the server data in `studio.value` and the merged prefs. It returns
     * without drawing once the screen is closed or before data has loaded, so callbacks may call
     * it at any time. The screen is a hero with heading, plot and two buttons, followed by the
     * create row (create mode only), the presets row and the custom row.
     */
    public static final void showRadioStudio(LoadFlag closed, DataHolder studio, MusicScreenSource controller, LoadFlag starting, DataHolder statusLine, boolean create, String title, ScreenSink sink, String screenId, JSONObject prefChanges) {
        try {
            String heading = title;
            ItemFactory items = controller.items;
            if (closed.value) {
                return;
            }
            JSONObject data = (JSONObject) studio.value;
            if (data == null) {
                return;
            }
            JSONObject prefs = mergedPrefs(studio, prefChanges);
            JSONArray charactersArray = data.optJSONArray("characters");
            // A missing characters array yields an empty range, so the loop never indexes the null
            // array; entries that are not objects are skipped.
            IntRange characterRange = Ranges.until(0, charactersArray != null ? charactersArray.length() : 0);
            ArrayList<JSONObject> characters = new ArrayList<>();
            IntIterator characterIndices = (IntIterator) characterRange.iterator();
            while (characterIndices.hasNext) {
                int index = characterIndices.nextInt();
                JSONObject character = charactersArray.optJSONObject(index);
                if (character != null) {
                    characters.add(character);
                }
            }
            JSONObject launch = data.optJSONObject("launch");
            // The character defaults to the launch object's characterId, or "" when there is no
            // launch object. A string `radioCharacterId` pref then overrides it, and non-string
            // pref values are ignored.
            String characterId = launch != null ? launch.optString("characterId") : null;
            if (characterId == null) {
                characterId = "";
            }
            Object chosen = prefs.opt("radioCharacterId");
            String chosenId = chosen instanceof String ? (String) chosen : null;
            if (chosenId != null) {
                characterId = chosenId;
            }
            String speakerMode = prefs.optString("radioSpeakerMode");
            String mode = "duo";
            // Any speaker mode other than exactly "duo", including a missing one, becomes "solo";
            // `mode` also names the per-character object read for preset descriptions.
            if (!CommonUtil.areEqual(speakerMode, "duo")) {
                mode = "solo";
            }
            JSONObject selectedCharacter = null;
            // The first character whose id matches wins; if none matches, the name part is empty
            // and is dropped from the summary.
            for (int i = 0; i < characters.size(); i++) {
                JSONObject candidate = characters.get(i);
                if (CommonUtil.areEqual(candidate.optString("id"), characterId)) {
                    selectedCharacter = candidate;
                    break;
                }
            }
            String name = selectedCharacter != null ? selectedCharacter.optString("name") : null;
            String characterName = name == null ? "" : name;
            // Only a stored Boolean TRUE selects the voice-off text, so the summary reads like
            // "Name · duo text · voice-on text" with empty parts removed by the filter below.
            Iterable parts = ArrayUtil.listOf(new String[]{characterName, items.text("radio.".concat(mode), null), items.text(CommonUtil.areEqual(prefs.opt("radioVoiceOff"), Boolean.TRUE) ? "radio.voiceOff" : "radio.voiceOn", null)});
            ArrayList<Object> nonEmptyParts = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            String summary = CollectionUtil.joinToString(nonEmptyParts, " \u00b7 ", null);
            JSONObject recommended = data.optJSONObject("recommended");
            if (recommended == null) {
                recommended = new JSONObject();
            }
            // Create mode always shows the new-broadcast heading. Otherwise a title that already
            // starts with the radio title text is kept as is, and any other title is wrapped in
            // the studio-for text with `name` set to it.
            if (create) {
                heading = items.text("radio.newBroadcast", null);
            } else if (!title.startsWith(items.text("radio.title", null))) {
                heading = items.text("radio.studioFor", new JSONObject().put("name", title));
            }
            String[] lines = new String[3];
            String firstLine;
            // While a start is in progress the first plot line shows the starting text instead of
            // the recommended description. An empty description becomes null, so listOfNotNull
            // drops it, as it also drops a null status line.
            if (starting.value) {
                firstLine = items.text("radio.starting", null);
            } else {
                String description = recommended.optString("description");
                firstLine = description.length() == 0 ? null : description;
            }
            lines[0] = firstLine;
            lines[1] = summary;
            lines[2] = (String) statusLine.value;
            String plot = CollectionUtil.joinToString(ArrayUtil.listOfNotNull(lines), "\n", null);
            JSONArray buttons = new JSONArray();
            // The primary "now" button carries the recommended show's label; the "start" button
            // starts with the currently chosen settings.
            String startNowLabel = items.text("radio.startNow", new JSONObject().put("show", recommended.optString("label")));
            buttons.put(new JSONObject().put("id", "now").put("label", startNowLabel).put("icon", "sparkles").put("primary", true));
            String startLabel = items.text("radio.start", null);
            buttons.put(new JSONObject().put("id", "start").put("label", startLabel).put("icon", "play").put("primary", false));
            JSONObject hero = new JSONObject().put("key", "studio").put("kicker", items.text("radio.title", null)).put("title", heading).put("plot", plot).put("buttons", buttons).put("more", new JSONArray());
            JSONArray rows = new JSONArray();
            // The create row shows the music style, or the placeholder text when it is blank, and
            // the label of the period whose value equals the current time period, which defaults
            // to "auto". An unmatched period shows an empty value.
            if (create) {
                String createTitle = items.text("radio.musicStyle", null);
                JSONArray createItems = new JSONArray();
                String styleLabel = items.text("radio.musicStyle", null);
                String musicStyle = getMusicStyle(studio, prefChanges);
                createItems.put(ItemFactory.item("style", styleLabel, musicStyle.length() == 0 ? items.text("radio.musicStylePlaceholder", null) : musicStyle));
                String periodLabel = items.text("radio.period", null);
                JSONArray periodsArray = data.optJSONArray("periods");
                IntRange periodRange = Ranges.until(0, periodsArray != null ? periodsArray.length() : 0);
                ArrayList<JSONObject> periods = new ArrayList<>();
                IntIterator periodIndices = (IntIterator) periodRange.iterator();
                while (periodIndices.hasNext) {
                    int index = periodIndices.nextInt();
                    JSONObject period = periodsArray.optJSONObject(index);
                    if (period != null) {
                        periods.add(period);
                    }
                }
                JSONObject selectedPeriod = null;
                for (int i = 0; i < periods.size(); i++) {
                    JSONObject candidate = periods.get(i);
                    if (CommonUtil.areEqual(candidate.optString("value"), getTimePeriod(studio, prefChanges))) {
                        selectedPeriod = candidate;
                        break;
                    }
                }
                String periodName = selectedPeriod != null ? selectedPeriod.optString("label") : null;
                createItems.put(ItemFactory.item("period", periodLabel, periodName == null ? "" : periodName));
                rows.put(ItemFactory.section("create", createTitle, createItems));
            }
            String presetsTitle = items.text("radio.presets", null);
            ArrayList<JSONObject> presets = new ArrayList<>();
            for (int i = 0; i < characters.size(); i++) {
                JSONObject character = characters.get(i);
                // The "custom" character is left out of the presets row but can still be the
                // selected character used in the summary above.
                if (!CommonUtil.areEqual(character.optString("id"), "custom")) {
                    presets.add(character);
                }
            }
            ArrayList<JSONObject> presetItems = new ArrayList<>(CollectionUtil.sizeOrDefault(presets));
            for (int i = 0; i < presets.size(); i++) {
                JSONObject preset = presets.get(i);
                // Each description is read from the object named after the current mode ("duo" or
                // "solo"), falling back to the solo one below.
                JSONObject modeInfo = preset.optJSONObject(mode);
                String description = modeInfo != null ? modeInfo.optString("description") : null;
                if (description == null) {
                    description = "";
                }
                if (description.length() == 0) {
                    // Fall back to the solo description when the mode has none.
                    JSONObject soloInfo = preset.optJSONObject("solo");
                    description = soloInfo != null ? soloInfo.optString("description") : null;
                    if (description == null) {
                        description = "";
                    }
                }
                String presetId = "preset:" + preset.optString("id");
                // A preset's radioName is preferred over its plain name as the item title.
                String presetName = preset.optString("radioName");
                if (presetName.length() == 0) {
                    presetName = preset.optString("name");
                }
                // Every preset whose id equals the effective characterId is marked selected, so
                // the mark follows unsaved character changes.
                presetItems.add(ItemFactory.item(presetId, presetName, description).put("selected", CommonUtil.areEqual(preset.optString("id"), characterId)));
            }
            rows.put(ItemFactory.section("presets", presetsTitle, new JSONArray(presetItems)));
            String customTitle = items.text("radio.custom", null);
            // customSettings turns data and merged prefs into StudioSetting items. The "set:" prefix
            // here and the "preset:" prefix above keep the two item kinds distinguishable by id.
            ArrayList settings = ((ItemFactory) controller.helper).customSettings(data, prefs);
            ArrayList<JSONObject> customItems = new ArrayList<>(CollectionUtil.sizeOrDefault(settings));
            for (int i = 0; i < settings.size(); i++) {
                StudioSetting setEntry = (StudioSetting) settings.get(i);
                customItems.add(ItemFactory.item("set:".concat(setEntry.id), setEntry.title, setEntry.value));
            }
            rows.put(ItemFactory.section("custom", customTitle, new JSONArray(customItems)));
            sink.show(ItemFactory.screen(items, screenId, "READY", hero, rows, null, 32));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Draws a vinyl item page from `details.value` and `tracks.value` and returns while details
     * are not loaded. A details object without "entry" makes getJSONObject throw, and the
     * exception is rethrown unwrapped.
     */
    public static final void showVinylItem(DataHolder details, MusicScreenSource controller, String itemKind, DataHolder tracks, ScreenSink sink, String screenId) {
        try {
            ItemFactory items = controller.items;
            JSONObject data = (JSONObject) details.value;
            if (data == null) {
                return;
            }
            JSONObject entry = data.getJSONObject("entry");
            VinylClient client = controller.client;
            MusicPlayer player = (MusicPlayer) controller.player;
            boolean signedIn = client.hasToken();
            // Rename and delete are offered only for playlists the signed-in user owns.
            boolean editable = itemKind.equals("playlist") && data.optBoolean("isOwner") && signedIn;
            // When the player queue holds exactly the shown tracks, the main button reads pause
            // while playing and resume otherwise; in every other case it reads play all. The pause
            // icon appears only when the queue matches and is playing.
            boolean current = isPlaylistUnchanged(tracks, controller);
            JSONArray buttons = new JSONArray().put(items.button("play_all", current ? player.playing ? "common.pause" : "vinyl.resume" : "vinyl.playAll", current && player.playing ? "pause" : "play", true));
            if (data.optBoolean("canShuffle")) {
                buttons.put(items.button("shuffle", "vinyl.shuffle", "shuffle", false));
            }
            // Radio is offered only to a signed-in user, only on collection kinds, and only when
            // at least one track is loaded. Favorite toggles between add and remove from the
            // entry's isFavorite flag.
            if (signedIn && ArrayUtil.listOf(new String[]{"playlist", "album", "artist", "genre"}).contains(itemKind) && !((Collection) tracks.value).isEmpty()) {
                buttons.put(items.button("radio", "radio.title", "radio", false));
            }
            if (signedIn && ArrayUtil.listOf(new String[]{"song", "playlist", "album", "artist"}).contains(itemKind)) {
                buttons.put(items.button("favorite", entry.optBoolean("isFavorite") ? "vinyl.unfavorite" : "vinyl.addFavorite", "heart", false));
            }
            if (editable) {
                buttons.put(items.button("rename", "vinyl.rename", "pencil", false)).put(items.button("delete", "vinyl.delete", "trash_2", false));
            }
            int songCount = entry.optInt("songCount");
            String artist = entry.optString("artist");
            String songCountText;
            // A zero or missing song count gives empty text; the kicker then joins artist, count
            // text and year, and the filter drops whichever parts are empty.
            if (songCount > 0) {
                Ui ui = controller.pluginHost.ui();
                songCountText = PluralUtil.formatCount(ui, songCount);
            } else {
                songCountText = "";
            }
            Iterable parts = ArrayUtil.listOf(new String[]{artist, songCountText, entry.optString("year")});
            ArrayList<Object> nonEmptyParts = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            JSONObject hero = new JSONObject().put("key", "vinyl-item").put("title", entry.optString("name")).put("kicker", CollectionUtil.joinToString(nonEmptyParts, " \u00b7 ", null)).put("plot", entry.optString("description")).put("backdrop", items.absoluteUrl(entry.optString("coverPath"))).put("buttons", buttons).put("more", new JSONArray());
            // With no tracks the page has no rows, status EMPTY and a message (noTracks for
            // playlists, empty otherwise). Otherwise one track row highlights the player's current
            // id.
            JSONArray rows = ((List) tracks.value).isEmpty() ? new JSONArray() : new JSONArray().put(items.trackRow("tracks", items.text("vinyl.tracks", null), (List) tracks.value, player.getCurrentId()));
            String status = ((List) tracks.value).isEmpty() ? "EMPTY" : "READY";
            sink.show(ItemFactory.screen(screenId, status, hero, rows, true, ((List) tracks.value).isEmpty() ? items.text(itemKind.equals("playlist") ? "vinyl.noTracks" : "vinyl.empty", null) : null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Opens a list dialog with a "write" entry followed by the numbered example style texts. The
     * example equal to the current trimmed style is marked, and the handler receives the same
     * styles list and shared state to apply a choice.
     */
    public static final void showMusicStyleDialog(AppContext saveTask, MusicScreenSource controller, LoadFlag closed, LoadFlag starting, DataHolder studio, DataHolder statusLine, Handler handler, ScreenSink sink, String title, String screenId, JSONObject prefChanges, JSONObject pending, boolean create) {
        try {
            ItemFactory items = controller.items;
            IntRange exampleRange = new IntRange(1, 4, 1);
            ArrayList<String> styles = new ArrayList<>(CollectionUtil.sizeOrDefault(exampleRange));
            IntIterator exampleIndices = (IntIterator) exampleRange.iterator();
            while (exampleIndices.hasNext) {
                styles.add(items.text("radio.example." + exampleIndices.nextInt(), null));
            }
            JSONArray dialogItems = new JSONArray().put(ItemFactory.createItem(items, "write", items.text("radio.musicStylePlaceholder", null), "pencil", false, 24));
            for (int index = 0; index < styles.size(); index++) {
                String style = styles.get(index);
                dialogItems.put(ItemFactory.createItem(items, HashUtil.concat(index, "example:"), style, null, CommonUtil.areEqual(style, getMusicStyle(studio, prefChanges)), 20));
            }
            Ui ui = controller.pluginHost.ui();
            String dialog = new JSONObject().put("title", items.text("radio.musicStyle", null)).put("items", dialogItems).toString();
            MusicStyleHandler musicStyleHandler = new MusicStyleHandler(styles, controller, handler, saveTask, prefChanges, pending, closed, studio, create, title, starting, statusLine, sink, screenId);
            ui.dialogList(dialog, new CallbackAdapter(musicStyleHandler, (byte) 1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Submits the item load task for `item`. The success callback receives the holders to fill,
     * and the error callback receives the sink and screen id; both also receive `closed`.
     */
    public static final void loadItem(MusicScreenSource controller, LoadFlag closed, DataHolder details, DataHolder tracks, ScreenSink sink, String itemKind, String screenId, JSONObject item) {
        controller.client.submitTask(new Subscription(controller, item, (byte) 1), new SuccessCallback(controller, closed, details, tracks, sink, itemKind, screenId), new ScreenActionHandler(closed, sink, controller, screenId, (byte) 0));
    }

    /**
     * Missing or non-string values give "", and the result is trimmed, so a style of only spaces
     * counts as empty and makes regenerateRadio open the style dialog in create mode.
     */
    public static final String getMusicStyle(DataHolder studio, JSONObject prefChanges) {
        Object value = mergedPrefs(studio, prefChanges).opt("createRadioMusicStyle");
        String style = value instanceof String ? (String) value : null;
        return JsonUtils.trimWhitespace(style == null ? "" : style);
    }

    /**
     * Missing or non-string values give "auto"; unlike the style, the period is not trimmed.
     */
    public static final String getTimePeriod(DataHolder studio, JSONObject prefChanges) {
        Object value = mergedPrefs(studio, prefChanges).opt("createRadioTimePeriod");
        String period = value instanceof String ? (String) value : null;
        return period == null ? "auto" : period;
    }

    /**
     * Tapping the track that is already current toggles play and pause. Any other index replaces
     * the player's playlist with the shown tracks, starting at that index.
     */
    public static final void toggleSelection(int index, MusicScreenSource controller, DataHolder tracks) {
        MusicPlayer player = (MusicPlayer) controller.player;
        Integer currentId = player.getCurrentId();
        JSONObject track = (JSONObject) CollectionsKt.getOrNull(index, (List) tracks.value);
        if (CommonUtil.areEqual(currentId, track != null ? Integer.valueOf(track.optInt("id")) : null)) {
            player.togglePlay();
            return;
        }
        player.setPlaylist((List) tracks.value, index, false);
    }

    /**
     * Copies the stored prefs through a string round trip, so overlaying `prefChanges` never
     * alters the server data in `studio`. For example, stored radioSpeakerMode "solo" combined
     * with a local change to "duo" returns "duo". Each call builds a new object.
     */
    public static final JSONObject mergedPrefs(DataHolder studio, JSONObject prefChanges) {
        try {
            JSONObject data = (JSONObject) studio.value;
            JSONObject storedPrefs;
            if (data == null || (storedPrefs = data.optJSONObject("prefs")) == null) {
                storedPrefs = new JSONObject();
            }
            JSONObject merged = new JSONObject(storedPrefs.toString());
            Iterator<String> keys = prefChanges.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, prefChanges.get(key));
            }
            return merged;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares track ids in order between the shown list and the player queue. An empty shown list
     * always gives false, and tracks without an id count as 0 through optInt.
     */
    public static final boolean isPlaylistUnchanged(DataHolder tracks, MusicScreenSource controller) {
        if (!((Collection) tracks.value).isEmpty()) {
            Iterable shown = (Iterable) tracks.value;
            ArrayList<Integer> shownIds = new ArrayList<>(CollectionUtil.sizeOrDefault(shown));
            for (JSONObject track : (Iterable<JSONObject>) shown) {
                shownIds.add(Integer.valueOf(track.optInt("id")));
            }
            Iterable queue = (List) ((MusicPlayer) controller.player).playlist.items;
            ArrayList<Integer> queueIds = new ArrayList<>(CollectionUtil.sizeOrDefault(queue));
            for (JSONObject track : (Iterable<JSONObject>) queue) {
                queueIds.add(Integer.valueOf(track.optInt("id")));
            }
            if (shownIds.equals(queueIds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while a start is running or before studio data has loaded. In create mode with
     * no music style it opens the style dialog instead. Otherwise it marks the start, clears the
     * status line, cancels the delayed save and moves the unsaved edits into the launch task.
     */
    public static final void regenerateRadio(LoadFlag starting, DataHolder studio, boolean create, DataHolder statusLine, Handler handler, AppContext saveTask, JSONObject pending, JSONObject request, MusicScreenSource controller, JSONObject prefChanges, LoadFlag closed, String title, ScreenSink sink, String screenId, Pair radioRequest, String characterId) {
        try {
            if (starting.value || studio.value == null) {
                return;
            }
            if (create && getMusicStyle(studio, prefChanges).length() == 0) {
                showMusicStyleDialog(saveTask, controller, closed, starting, studio, statusLine, handler, sink, title, screenId, prefChanges, pending, create);
                return;
            }
            starting.value = true;
            statusLine.value = null;
            handler.removeCallbacks(saveTask);
            // Take over the unsaved changes so they are sent with the launch request.
            JSONObject unsaved = new JSONObject(pending.toString());
            Iterator<String> keys = pending.keys();
            // The keys are copied into a list first, so removing entries from `pending` does not
            // happen while iterating its own key iterator.
            Iterator keysCopy = SequenceUtil.toList(SequenceUtil.asSequence(keys)).iterator();
            while (keysCopy.hasNext()) {
                pending.remove((String) keysCopy.next());
            }
            // Create mode sends the current style and period. Otherwise the original request is
            // deep-copied, so setting characterId does not alter the request object that later
            // calls reuse.
            JSONObject launch = create ? new JSONObject().put("create", new JSONObject().put("musicStyle", getMusicStyle(studio, prefChanges)).put("timePeriod", getTimePeriod(studio, prefChanges))) : new JSONObject(request.toString());
            launch.put("characterId", characterId);
            // Redrawing after `starting` is set shows the starting text while the launch task
            // runs.
            showRadioStudio(closed, studio, controller, starting, statusLine, create, title, sink, screenId, prefChanges);
            controller.client.submitTask(new RadioLaunchTask(unsaved, controller, launch, radioRequest, (byte) 1), new ResultCallback(starting, controller, closed, (byte) 4), new RadioResultHandler(starting, statusLine, controller, closed, studio, create, title, sink, screenId, prefChanges));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ScreenHandle open(String url, ScreenSink sink) {
        try {
            switch (this.kind) {
                case 0: {
                    Uri uri = Uri.parse("x://".concat(StringUtil.removePrefix(url, "vinyl/item/")));
                    String host = uri.getHost();
                    if (host == null) {
                        host = "";
                    }
                    List<String> pathSegments = uri.getPathSegments();
                    String lastSegment = (String) CollectionsKt.lastOrNull(pathSegments);
                    Integer parsedId;
                    int id;
                    if (lastSegment != null && (parsedId = StringUtil.toIntOrNull(lastSegment)) != null) {
                        id = parsedId;
                    } else {
                        id = 0;
                    }
                    JSONObject item = new JSONObject().put("kind", host).put("id", id);
                    String name = uri.getQueryParameter("name");
                    item.put("name", name == null ? "" : name);
                    String artist = uri.getQueryParameter("artist");
                    item.put("artist", artist != null ? artist : "");
                    LoadFlag closed = new LoadFlag();
                    DataHolder details = new DataHolder();
                    DataHolder tracks = new DataHolder();
                    // The track list starts as an empty collection, so isEmpty checks never meet
                    // null before the load finishes.
                    tracks.value = EmptyLists.INSTANCE;
                    sink.show(ItemFactory.screen(items, url, "LOADING", null, null, null, 40));
                    // The loading screen is shown before the load starts, so a fast result can
                    // replace it.
                    loadItem(this, closed, details, tracks, sink, host, url, item);
                    // The player subscription and the library listener both redraw this page. Both
                    // subscriptions go to the returned handle together with `closed`.
                    Subscription playerSubscription = ((MusicPlayer) this.player).addListener(new PlayerChangeListener(this, closed, details, tracks, sink, host, url));
                    Listeners listeners = (Listeners) this.observers;
                    LibraryChangeListener libraryListener = new LibraryChangeListener(this, closed, details, tracks, sink, host, url, item);
                    listeners.listeners.add(libraryListener);
                    Subscription librarySubscription = new Subscription(listeners, libraryListener, (byte) 0);
                    return new VinylItemHandle(details, this, tracks, host, item, closed, sink, url, playerSubscription, librarySubscription);
                }
                default: {
                    Uri uri = Uri.parse(url);
                    Object parsed;
                    try {
                        // A missing request parameter becomes "", which fails JSON parsing and,
                        // like any unreadable value, falls back to create mode.
                        String requestParameter = uri.getQueryParameter("request");
                        parsed = new JSONObject(requestParameter == null ? "" : requestParameter);
                    } catch (Throwable e) {
                        parsed = new ParseError(e);
                    }
                    // An unreadable request opens the studio in create mode.
                    JSONObject fallback = new JSONObject().put("create", new JSONObject());
                    JSONObject request = (JSONObject) (parsed instanceof ParseError ? fallback : parsed);
                    String titleParameter = uri.getQueryParameter("title");
                    String title = titleParameter == null ? "" : titleParameter;
                    // A request is in create mode when it has "create" or lacks "collection", so
                    // {"collection": {}} opens an existing-collection studio and {} opens a create
                    // studio.
                    boolean create = request.has("create") || !request.has("collection");
                    Pair radioRequest = RequestParser.parse(request);
                    // The delayed save is posted on the main looper, so it runs on the main thread
                    // no matter which thread the edits came from.
                    Handler handler = new Handler(Looper.getMainLooper());
                    LoadFlag closed = new LoadFlag();
                    DataHolder studio = new DataHolder();
                    JSONObject prefChanges = new JSONObject();
                    JSONObject pending = new JSONObject();
                    LoadFlag starting = new LoadFlag();
                    DataHolder statusLine = new DataHolder();
                    // The save task is built with the same `pending` object that edits fill and
                    // regenerateRadio drains.
                    AppContext saveTask = new AppContext(pending, this, radioRequest, (byte) 7);
                    sink.show(ItemFactory.screen(items, url, "LOADING", null, null, null, 40));
                    Subscription loadTask = new Subscription(this, radioRequest, (byte) 9);
                    RadioResultHandler onLoaded = new RadioResultHandler(studio, closed, this, create, title, starting, statusLine, sink, url, prefChanges);
                    ScreenActionHandler onError = new ScreenActionHandler(closed, sink, this, url, (byte) 2);
                    // `onLoaded` receives `studio` to fill and the other state it needs to draw
                    // the studio once data arrives; `onError` receives `closed`, the sink and the
                    // url.
                    this.client.submitTask(loadTask, onLoaded, onError);
                    return new StudioScreenHandle(studio, this, starting, create, statusLine, handler, saveTask, pending, request, prefChanges, closed, title, sink, url, radioRequest);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Vinyl constructor (kind 0); the player, listeners and client are stored directly.
     */
    public MusicScreenSource(PluginHost pluginHost, VinylClient client, MusicPlayer player, ItemFactory items, Listeners observers, VinylClient helper) {
        this.kind = 0;
        this.pluginHost = pluginHost;
        this.client = client;
        this.player = player;
        this.items = items;
        this.observers = observers;
        this.helper = helper;
    }

    /** Rethrows any throwable (such as a checked JSON exception) without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates unchanged. The
        // RuntimeException return type lets callers write `throw sneakyThrow(...)` to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
