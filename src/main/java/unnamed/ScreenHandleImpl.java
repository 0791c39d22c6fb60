/*
 * Routes UI events and close requests from five plugin screens back to their controllers: a
 * player queue, a radio list, the main vinyl screen, the account link and the settings screen.
 * One class serves all five. The
 * constructor used sets kind, and every method casts the four Object fields back to whatever that
 * constructor stored. event parses the JSON payload and acts on "open", "menu", "button" and
 * "menuItem" events. It either calls the player, radio or listener objects directly or opens a
 * dialog whose reply object continues the work later. close stops the timers and subscriptions
 * left running for the screen and marks the shared LoadFlag closed.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScreenHandleImpl implements ScreenHandle {
    /**
     * Chooses which screen this handle serves: 0 for the player queue, 1 for the radio list, 2 for
     * the main vinyl screen, 3 for the link screen, 4 for settings; close and event switch on it.
     */
    public final byte kind;
    /**
     * What target, data, handler and extra hold depends on kind. For example, target is the
     * VinylPlayerScreen for kind 0, the RadioScreens for kind 1 and the row map for kind 2, so
     * each read must cast to the type its constructor stored.
     */
    public final Object target;
    public final Object data;
    /**
     * LoadFlag shared with the screen; every close branch sets its closed flag.
     */
    public final LoadFlag session;
    public final Object handler;
    public final Object extra;

    /**
     * Player-queue handle (kind 0): the Handler and the ticker are kept so close can remove that
     * posted runnable, and the Subscription so close can cancel it.
     */
    public ScreenHandleImpl(VinylPlayerScreen vinylPlayerScreen, LoadFlag loadFlag, Handler handler, Runnable ticker, Subscription subscription) {
        this.kind = (byte) 0;
        this.target = vinylPlayerScreen;
        this.session = loadFlag;
        this.handler = handler;
        this.data = ticker;
        this.extra = subscription;
    }

    /**
     * Each branch sets session.closed first, then undoes only what that kind's screen started.
     */
    @Override 
    public final void close() {
        switch (this.kind) {
            case 0:
                LoadFlag loadFlag = this.session;
                loadFlag.value = true;
                Handler handler = (Handler) this.handler;
                Runnable ticker = (Runnable) this.data;
                // Removes only the ticker runnable, so other posts on the same Handler stay
                // queued.
                handler.removeCallbacks(ticker);
                ((Subscription) this.extra).cancel();
                MusicPlayer player = ((VinylPlayerScreen) this.target).player;
                // Clears the player's prepared (screen visible) flag and republishes state, so listeners learn
                // the screen is gone.
                player.prepared = false;
                player.notifyListeners();
                break;
            case 1:
            case 3:
                LoadFlag loadFlag2 = this.session;
                loadFlag2.value = true;
                ((Handler) this.handler).removeCallbacksAndMessages(null);
                break;
            default:
                LoadFlag loadFlag3 = this.session;
                loadFlag3.value = true;
                ((Subscription) this.extra).cancel();
                break;
        }
    }

    /**
     * str is the event type and str2 its JSON payload; a JSONException from parsing is rethrown
     * unchecked at the end.
     */
    @Override 
    public final void event(String str, String str2) {
        try {
            switch (this.kind) {
                case 0: {
                    VinylPlayerScreen vinylPlayerScreen = (VinylPlayerScreen) this.target;
                    MusicPlayer player = vinylPlayerScreen.player;
                    JSONObject jSONObject = new JSONObject(str2);
                    switch (str) {
                        // Button and menuItem events leave this switch and reach the id dispatch
                        // below; the other types return from inside it.
                        case "button":
                        case "menuItem":
                            break;
                        case "menu": {
                            String optString2 = jSONObject.optString("key");
                            optString2.getClass();
                            // The key is the queue index as text: a key of "3" gives index 3, and
                            // intValue drops any fraction. A key that doesn't parse ends the event
                            // with no effect.
                            Number parseNumber2 = StringUtil.parseNumber(optString2);
                            if (parseNumber2 != null) {
                                int intValue2 = parseNumber2.intValue();
                                JSONObject jSONObject2 = (JSONObject) CollectionsKt.getOrNull(intValue2, (List) player.playlist.items);
                                if (jSONObject2 != null) {
                                    Ui ui = vinylPlayerScreen.host.ui();
                                    ItemFactory screenBuilder = vinylPlayerScreen.screenBuilder;
                                    // Shows a one-entry dialog, titled with the track, that offers
                                    // removal; RemoveItemReply keeps the index, so the choice
                                    // applies to the row pressed.
                                    ui.dialogList(new JSONObject().put("title", PluralUtil.title(jSONObject2)).put("items", new JSONArray().put(ItemFactory.createItem(screenBuilder, "remove", screenBuilder.text("player.removeFromQueue", new JSONObject().put("title", PluralUtil.title(jSONObject2))), "trash_2", false, 8))).toString(), new RemoveItemReply(vinylPlayerScreen, intValue2));
                                }
                            }
                            return;
                        }
                        case "open": {
                            String optString = jSONObject.optString("key");
                            optString.getClass();
                            Number parseNumber = StringUtil.parseNumber(optString);
                            if (parseNumber != null) {
                                int intValue = parseNumber.intValue();
                                Playlist playlist = player.playlist;
                                // Only an index inside the queue is taken: with 5 items, a key of
                                // "5" or "-1" leaves playlist.index unchanged and nothing is
                                // prepared.
                                if (0 <= intValue && intValue < ((List) playlist.items).size()) {
                                    playlist.index = intValue;
                                    // prepare(true) loads the newly selected track.
                                    player.prepare(true);
                                } else {
                                    playlist.getClass();
                                }
                            }
                            return;
                        }
                        default:
                            return;
                    }
                    // buttons and menu items are dispatched by their id
                    String buttonId = jSONObject.optString("id");
                    if (buttonId != null) {
                        switch (buttonId) {
                            case "previous":
                                player.previous();
                                break;
                            case "repeat":
                                // Flips repeat in place; notifyListeners is needed because changing
                                // the flag alone notifies nobody.
                                player.playlist.repeat ^= true;
                                player.notifyListeners();
                                break;
                            case "toggle":
                                player.togglePlay();
                                break;
                            case "forward": {
                                IPlayer playback = player.player;
                                // Target is the current position plus 30000, counted from 0 when
                                // no player exists; "back" below subtracts instead, so near the
                                // start seekTo receives a negative value.
                                player.seekTo((playback != null ? playback.currentPosition() : 0L) + 30000L);
                                break;
                            }
                            case "back": {
                                IPlayer playback = player.player;
                                player.seekTo((playback != null ? playback.currentPosition() : 0L) - 30000L);
                                break;
                            }
                            case "next":
                                player.next();
                                break;
                            case "shuffle": {
                                Playlist playlist = player.playlist;
                                // Turning shuffle on builds an order from the queue size and
                                // current index, and turning it off sets the order to null. The
                                // test reads shuffled before the next line flips it, so these two
                                // steps must stay in this order.
                                playlist.shuffleOrder = !playlist.shuffled ? playlist.createShuffleOrder(((List) playlist.items).size(), playlist.index) : null;
                                playlist.shuffled ^= true;
                                player.notifyListeners();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    return;
                }
                case 1: {
                    RadioScreens radioScreens = (RadioScreens) this.target;
                    ItemFactory itemFactory = radioScreens.labels;
                    VinylClient vinylClient = radioScreens.client;
                    Config config = radioScreens.broadcast;
                    PluginHost pluginHost = radioScreens.host;
                    // The key names the row opened: "live:" plus a station id, or "rec:" plus a
                    // recording sessionId, matched below.
                    String optString3 = new JSONObject(str2).optString("key");
                    if (str.equals("button")) {
                        String optString5 = new JSONObject(str2).optString("id");
                        if (optString5 != null) {
                            switch (optString5) {
                                case "playlist":
                                    // Loading the playlist needs a login token; without one, only
                                    // a localized toast is shown.
                                    if (vinylClient.hasToken()) {
                                        radioScreens.client.submitTask(new RadioRequest(radioScreens, (byte) 1), new RadioCallback(radioScreens, (byte) 0), new RadioCallback(radioScreens, (byte) 1));
                                    } else {
                                        pluginHost.ui().toast(itemFactory.text("radio.loginToStart", null));
                                    }
                                    break;
                                case "connect":
                                    pluginHost.ui().navigate("vinyl/link");
                                    break;
                                case "new":
                                    if (vinylClient.hasToken()) {
                                        // Opens the studio route with the request {"create":{}}
                                        // URL-encoded and an empty title, again only when logged
                                        // in.
                                        pluginHost.ui().navigate("vinyl/radio/studio?request=" + JsonUtils.urlEncode(new JSONObject().put("create", new JSONObject()).toString()) + "&title=" + JsonUtils.urlEncode(""));
                                    } else {
                                        pluginHost.ui().toast(itemFactory.text("radio.loginToStart", null));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else if (str.equals("open")) {
                        DataHolder dataHolder = (DataHolder) this.data;
                        Iterator it = ((Iterable) dataHolder.value).iterator();
                        Object obj;
                        // Linear search of the live list for the first item whose "live:" plus id
                        // equals the key; obj stays null when none matches.
                        do {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                        } while (!("live:" + ((JSONObject) obj).optString("id")).equals(optString3));
                        JSONObject jSONObject3 = (JSONObject) obj;
                        if (jSONObject3 != null) {
                            // Tunes in only when the item isn't already the current key, so
                            // reopening the playing station just navigates.
                            if (!CommonUtil.areEqual(config.currentKey, optString3)) {
                                config.tuneIn(jSONObject3);
                            }
                            pluginHost.ui().navigate("vinyl/radio/now");
                            return;
                        }
                        // Falls back to the recordings list, matched by "rec:" plus sessionId; a
                        // key matching neither list does nothing.
                        DataHolder dataHolder2 = (DataHolder) this.extra;
                        Iterator it2 = ((Iterable) dataHolder2.value).iterator();
                        Object obj2;
                        do {
                            if (!it2.hasNext()) {
                                obj2 = null;
                                break;
                            }
                            obj2 = it2.next();
                        } while (!("rec:" + ((JSONObject) obj2).optInt("sessionId")).equals(optString3));
                        JSONObject jSONObject4 = (JSONObject) obj2;
                        if (jSONObject4 != null) {
                            // A "recording" entry is played directly: the station is cleared,
                            // marks emptied, title set, progress reset and currentKey rebuilt from
                            // the session id, all before the stream is loaded.
                            if (CommonUtil.areEqual(jSONObject4.optString("playable"), "recording")) {
                                int optInt = jSONObject4.optInt("sessionId");
                                String optString4 = jSONObject4.optString("title");
                                optString4.getClass();
                                config.details = null;
                                config.marks = new JSONArray();
                                config.stationName = optString4;
                                config.progress = 0.0;
                                config.currentKey = HashUtil.concat(optInt, "recording:");
                                VinylClient client = config.client;
                                config.load((String) client.baseUrl + "radio/broadcast/recording/" + optInt, true);
                                // Marks for the recording are fetched as a separate task using the
                                // same session id.
                                client.submitTask(new RecordingMarksTask(config, optInt), new RecordingCallback(config, optInt), new RadioParamConverter((byte) 3));
                            } else {
                                // Any other entry is resolved by a Subscription task whose result
                                // is handed to Config.tuneIn.
                                vinylClient.submitTask(new Subscription(radioScreens, jSONObject4, (byte) 6), new MethodHolder(1, config, Config.class, "tuneIn", "tuneIn(Lorg/json/JSONObject;)V", (byte) 2), new RadioCallback(radioScreens, (byte) 2));
                            }
                            // Navigation happens at once in both cases, without waiting for the
                            // submitted tasks.
                            pluginHost.ui().navigate("vinyl/radio/now");
                        }
                        return;
                    }
                    return;
                }
                case 3:
                    return;
                case 4: {
                    // Settings: connect opens the link screen; the connection row's menu signs out.
                    SettingsScreen settings = (SettingsScreen) this.target;
                    if (str.equals("button") && new JSONObject(str2).optString("id").equals("connect")) {
                        settings.host.ui().navigate("vinyl/link");
                    } else if (str.equals("menu") && new JSONObject(str2).optString("key").equals("vinyl") && settings.session.hasToken()) {
                        Listeners registry = settings.registry;
                        registry.api.post("logout", null, new ActionHandler(registry, (byte) 0), new ActionHandler(registry, (byte) 1));
                    }
                    return;
                }
                default: {
                    // For kind 2, target maps row keys to item JSON, and handler holds the
                    // VinylScreen whose scheduler does the work.
                    HashMap hashMap = (HashMap) this.target;
                    VinylScreen vinylScreen = (VinylScreen) this.handler;
                    PluginHost pluginHost2 = vinylScreen.host;
                    Listeners listeners = vinylScreen.scheduler;
                    JSONObject jSONObject5 = new JSONObject(str2);
                    switch (str) {
                        case "button":
                        case "menuItem":
                            break;
                        case "menu": {
                            // Looks the row up by its key; an unknown key ends the event.
                            JSONObject optJSONObject2 = (JSONObject) hashMap.get(jSONObject5.optString("key"));
                            if (optJSONObject2 != null) {
                                ItemFactory itemFactory = listeners.items;
                                MenuConfig menuConfig = listeners.menus;
                                PluginHost pluginHost3 = listeners.host;
                                // The menu id is "vinyl_" plus the item's kind, used both for the
                                // saved menu row and for the profile lookup.
                                String m = "vinyl_" + optJSONObject2.optString("kind");
                                Object obj7;
                                // Reading the saved row may throw. The failure is wrapped in
                                // ParseError and then treated as no saved config, so
                                // resolveActions gets null.
                                try {
                                    obj7 = pluginHost3.account().row("menus", m);
                                } catch (Throwable th) {
                                    obj7 = new ParseError(th);
                                }
                                String str4 = (String) (obj7 instanceof ParseError ? null : obj7);
                                SectionButtons resolveActions = menuConfig.resolveActions(m, str4 != null ? new JSONObject(str4).optJSONObject("config") : null);
                                Iterable iterable = Listeners.keys;
                                ArrayList arrayList = new ArrayList();
                                Iterator it3 = iterable.iterator();
                                while (it3.hasNext()) {
                                    Object next = it3.next();
                                    // Drops the "album" action for items without an albumId; every
                                    // other key in Listeners.keys stays allowed.
                                    if (CommonUtil.areEqual((String) next, "album") && !optJSONObject2.has("albumId")) {
                                        continue;
                                    }
                                    arrayList.add(next);
                                }
                                HashSet hashSet = new HashSet();
                                // Joins the two action lists and keeps each allowed id once, at
                                // its first place. For example, first [open, album] and second
                                // [open, share] give [open, share] for an item with no albumId, if
                                // share is an allowed key.
                                ArrayList combine = CollectionsKt.plus(resolveActions.main, resolveActions.more);
                                ArrayList arrayList2 = new ArrayList();
                                Iterator it4 = combine.iterator();
                                while (it4.hasNext()) {
                                    Object next2 = it4.next();
                                    String str5 = (String) next2;
                                    if (arrayList.contains(str5) && hashSet.add(str5)) {
                                        arrayList2.add(next2);
                                    }
                                }
                                ArrayList arrayList3 = new ArrayList(CollectionUtil.sizeOrDefault(arrayList2));
                                Iterator it5 = arrayList2.iterator();
                                while (it5.hasNext()) {
                                    String str6 = (String) it5.next();
                                    String label;
                                    // Label choice: open and favorite use fixed string ids, and
                                    // favorite's label switches with isFavorite. Other ids map
                                    // through Listeners.labelIds, and an id with no entry is shown
                                    // as the raw id.
                                    if (CommonUtil.areEqual(str6, "open")) {
                                        label = itemFactory.text("addon.32634", null);
                                    } else if (CommonUtil.areEqual(str6, "favorite")) {
                                        label = itemFactory.text(optJSONObject2.optBoolean("isFavorite") ? "addon.32613" : "addon.32612", null);
                                    } else {
                                        Integer num = (Integer) Listeners.labelIds.get(str6);
                                        if (num != null) {
                                            label = itemFactory.text("addon." + num.intValue(), null);
                                        } else {
                                            label = str6;
                                        }
                                    }
                                    // The icon is whatever Listeners.icons holds for the id.
                                    arrayList3.add(ItemFactory.createItem(itemFactory, str6, label, (String) Listeners.icons.get(str6), false, 24));
                                }
                                JSONArray jSONArray = new JSONArray(arrayList3);
                                // The profile name comes from the labelId of the menu's profile;
                                // with no profile it is empty, so the placeholder is simply
                                // removed.
                                JSONObject jSONObject6 = (JSONObject) menuConfig.profiles.get(m);
                                String profileLabel;
                                if (jSONObject6 != null) {
                                    profileLabel = itemFactory.text("addon." + jSONObject6.optInt("labelId"), null);
                                } else {
                                    profileLabel = null;
                                }
                                String profileName = "";
                                if (profileLabel != null) {
                                    profileName = profileLabel;
                                }
                                String editLabel = itemFactory.text("addon.32703", null);
                                // replaces every "{}" placeholder with the profile name
                                int found = StringUtil.indexOf(editLabel, "{}", 0);
                                if (found >= 0) {
                                    // Capacity is the label length minus the 2-character
                                    // placeholder, plus the name; a negative sum means int
                                    // overflow and is reported as OutOfMemoryError.
                                    int capacity = profileName.length() + (editLabel.length() - 2);
                                    if (capacity < 0) {
                                        throw new OutOfMemoryError();
                                    }
                                    StringBuilder builder = new StringBuilder(capacity);
                                    int start = 0;
                                    do {
                                        // Copies the text before the placeholder, then the name,
                                        // and resumes after its two characters; "Edit {}" with the
                                        // name "Album" becomes "Edit Album".
                                        builder = builder.append(editLabel, start, found).append(profileName);
                                        start = found + 2;
                                        if (found >= editLabel.length()) {
                                            break;
                                        }
                                        found = StringUtil.indexOf(editLabel, "{}", start);
                                    } while (found > 0);
                                    // Appends the text after the last placeholder.
                                    editLabel = builder.append(editLabel, start, editLabel.length()).toString();
                                }
                                // The edit-profile entry always comes last, after the action
                                // items.
                                jSONArray.put(ItemFactory.createItem(itemFactory, "edit-profile", editLabel, "settings_2", false, 24));
                                // DialogCallback gets the menu id and the item, so the chosen
                                // entry is applied to this row.
                                pluginHost3.ui().dialogList(new JSONObject().put("title", optJSONObject2.optString("name")).put("items", jSONArray).toString(), new DialogCallback(listeners, m, optJSONObject2, (byte) 0));
                            }
                            return;
                        }
                        case "open": {
                            JSONObject optJSONObject = (JSONObject) hashMap.get(jSONObject5.optString("key"));
                            if (optJSONObject != null) {
                                // Opening a known row is handed to Listeners.open.
                                listeners.open(optJSONObject);
                            }
                            return;
                        }
                        default:
                            return;
                    }
                    // Only button and menuItem events get here. connect, radio and logout are
                    // handled and return, and any other id falls through to runAction.
                    String actionId = jSONObject5.optString("id");
                    if (actionId != null) {
                        switch (actionId) {
                            case "connect":
                                pluginHost2.ui().navigate("vinyl/link");
                                return;
                            case "radio":
                                pluginHost2.ui().navigate("vinyl/radio");
                                return;
                            case "logout":
                                // Logout goes through the API, with two kinds of ActionHandler
                                // for its outcomes.
                                listeners.api.post("logout", null, new ActionHandler(listeners, (byte) 0), new ActionHandler(listeners, (byte) 1));
                                return;
                            default:
                                break;
                        }
                    }
                    // Other actions need the loaded profile; while the DataHolder still holds
                    // null, the event is dropped.
                    JSONObject profile = (JSONObject) ((DataHolder) this.data).value;
                    if (profile != null) {
                        listeners.runAction(actionId, profile);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged, so parse errors reach the caller of
            // event.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Radio-list handle (kind 1): data and extra hold the live stations and recordings searched on
     * "open", and close clears the whole Handler.
     */
    public ScreenHandleImpl(RadioScreens radioScreens, DataHolder liveItems, DataHolder recordings, LoadFlag loadFlag, Handler handler) {
        this.kind = (byte) 1;
        this.target = radioScreens;
        this.data = liveItems;
        this.extra = recordings;
        this.session = loadFlag;
        this.handler = handler;
    }

    /**
     * Main-screen handle (kind 2): target maps row keys to items, and data holds the profile that
     * actions run against.
     */
    public ScreenHandleImpl(HashMap items, VinylScreen vinylScreen, DataHolder profile, LoadFlag loadFlag, Subscription subscription) {
        this.kind = (byte) 2;
        this.target = items;
        this.handler = vinylScreen;
        this.data = profile;
        this.session = loadFlag;
        this.extra = subscription;
    }

    /**
     * Link-screen handle (kind 3): close stops the polling posted on the handler.
     */
    public ScreenHandleImpl(LoadFlag loadFlag, Handler handler, byte tag) {
        this.kind = (byte) 3;
        this.session = loadFlag;
        this.handler = handler;
        this.target = null;
        this.data = null;
        this.extra = null;
    }

    /**
     * Settings handle (kind 4): close ends the redraw subscription, as kind 2 does.
     */
    public ScreenHandleImpl(SettingsScreen settingsScreen, Subscription subscription, byte tag) {
        this.kind = (byte) 4;
        this.target = settingsScreen;
        this.extra = subscription;
        this.session = new LoadFlag();
        this.data = null;
        this.handler = null;
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
