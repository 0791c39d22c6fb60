/*
 * The plug-in's strings and screen factory: text looks keys up through the host Ui, absoluteUrl
 * resolves API-relative paths (covers, streams) against the base URL, and the static builders make
 * the screen, section, item, button and dialog-row JSON the host shows. Callers reach one name per
 * job: text, absoluteUrl, screen, section, item, createItem, button.
 */
package unnamed;

import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemFactory {
    public final Ui ui;
    public final String baseUrl;

    public ItemFactory(Ui ui, String baseUrl) {
        this.ui = ui;
        this.baseUrl = baseUrl;
    }

    // The radio studio's settings helper: the same strings, with the Ui its setting dialogs use.
    public ItemFactory(Ui ui, ItemFactory items) {
        this(ui, items.baseUrl);
    }

    // A key without translation comes back as the key itself (the host's rule).
    public final String text(String key, JSONObject args) {
        return this.ui.text(key, args == null ? null : args.toString());
    }

    // Empty paths give null, so callers can leave an image out; full URLs pass unchanged.
    public final String absoluteUrl(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : this.baseUrl + StringUtil.trimStart(path, '/');
    }

    public final JSONObject button(String id, String labelKey, String icon, boolean primary) {
        try {
            return new JSONObject().put("id", id).put("label", text(labelKey, null)).put("icon", icon).put("primary", primary);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static JSONObject item(String key, String title, String tail) {
        try {
            return new JSONObject().put("key", key).put("title", title).put("tail", tail);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static JSONObject section(String id, String title, JSONArray items) {
        try {
            return new JSONObject().put("uid", id).put("type", id).put("title", title).put("items", items);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Dialog and option rows; mask bits mark defaulted parameters: 4 icon, 8
     * selected, 16 danger. A row whose danger flag is not defaulted is a destructive one.
     */
    public static JSONObject createItem(ItemFactory factory, String id, String label, String icon, boolean selected, int mask) {
        try {
            JSONObject row = new JSONObject().put("id", id).put("label", label);
            row.put("icon", (mask & 4) != 0 ? null : icon);
            row.put("selected", (mask & 8) == 0 && selected);
            if ((mask & 16) == 0) {
                row.put("danger", true);
            }
            return row;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The screen envelope. back is false only for the music home, the root screen.
     */
    public static String screen(String id, String state, JSONObject header, JSONArray sections, boolean back, String message) {
        try {
            JSONObject screen = new JSONObject().put("key", id).put("state", state).put("back", back);
            screen.put("header", header);
            screen.put("sections", sections == null ? new JSONArray() : sections);
            screen.put("message", message);
            return screen.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // mask bits: 8 sections, 16 back, 32 message defaulted.
    public static String screen(ItemFactory factory, String id, String state, JSONObject header, JSONArray sections, String message, int mask) {
        return screen(id, state, header, (mask & 8) != 0 ? null : sections, (mask & 16) == 0, (mask & 32) != 0 ? null : message);
    }

    // An item page's tracks; a row's key is its index, and the current track is selected.
    public final JSONObject trackRow(String id, String title, List tracks, Integer currentId) {
        try {
            JSONArray rows = new JSONArray();
            for (int i = 0; i < tracks.size(); i++) {
                JSONObject track = (JSONObject) tracks.get(i);
                rows.put(item(String.valueOf(i), PluralUtil.title(track), track.optString("artist")).put("image", absoluteUrl(track.optString("coverPath")))
                        .put("selected", currentId != null && currentId.intValue() == track.optInt("id")).put("hasMenu", true));
            }
            return section(id, title, rows);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Studio settings after character and voice: id, pref, RadioParamConverter kind, options key in
    // the studio data ("" = free text). From "country" on they apply to the "custom" character only.
    private static final String[][] SETTINGS = {{"speakers", "radioSpeakerMode", "15", "speakerModes"}, {"model", "radioGeminiModel", "16", "models"},
            {"voice1", "radioVoiceGemini1", "17", "voices"}, {"voice2", "radioVoiceGemini2", "18", "voices"}, {"agyModel", "radioAgyModel", "19", "agyModels"},
            {"city", "radioCity", "12", "cities"}, {"country", "radioCustomCountry", "13", "countries"}, {"customCity", "radioCustomCity", "14", ""},
            {"description", "radioDescription", "20", ""}};

    // The studio's custom settings for its data and merged prefs, each with the action that edits it.
    public final ArrayList customSettings(JSONObject data, JSONObject prefs) {
        JSONObject launch = data.optJSONObject("launch");
        String characterId = prefs.optString("radioCharacterId", launch != null ? launch.optString("characterId") : "");
        boolean voiceOff = prefs.optBoolean("radioVoiceOff");
        ArrayList settings = new ArrayList();
        settings.add(setting("character", options(data.optJSONArray("characters"), "id", "name"), characterId, 11));
        settings.add(new StudioSetting("voice", text("radio.set.voice", null), text(voiceOff ? "radio.voiceOff" : "radio.voiceOn", null), new RadioVoiceToggle(voiceOff)));
        JSONObject options = data.optJSONObject("options");
        for (int i = 0; i < SETTINGS.length; i++) {
            String[] s = SETTINGS[i];
            if (i >= 6 && !characterId.equals("custom") || s[0].equals("voice2") && !prefs.optString("radioSpeakerMode").equals("duo")) {
                continue;
            }
            List choices = s[3].length() == 0 ? null : options(options == null ? null : options.optJSONArray(s[3]), "value", "label");
            settings.add(setting(s[0], choices, prefs.optString(s[1]), Integer.parseInt(s[2])));
        }
        return settings;
    }

    private StudioSetting setting(String id, List choices, String current, int kind) {
        String value = current;
        for (Object choice : choices == null ? EmptyLists.INSTANCE : choices) {
            if (((SelectableItem) choice).id.equals(current)) {
                value = ((SelectableItem) choice).label;
            }
        }
        String title = text("radio.set." + id, null);
        return new StudioSetting(id, title, value, new SettingDialog(this, title, choices, current, new RadioParamConverter((byte) kind), null));
    }

    private static List options(JSONArray array, String idKey, String labelKey) {
        ArrayList list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject option = array.optJSONObject(i);
            if (option != null) {
                list.add(new SelectableItem(option.optString(idKey), option.optString(labelKey)));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
