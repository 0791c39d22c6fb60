/*
 * Builds a music home screen for the host's plugin UI and keeps it refreshed. open reads the row
 * layout from the account's stored "widgets"/"vinyl" JSON, or from the widget settings' defaults
 * when nothing usable is stored, and turns each row whose type is a key of sourceKeys into a
 * SectionRequest. It then renders once and registers a RefreshRunnable with the scheduler.
 * refreshScreen always renders first from cachedRows, and hands callbacks to
 * accountSession.submitTask only when the client has a token. buildScreen pairs each request with
 * the payload section of the same id, refills the shared track map, picks the header item, and
 * pushes the finished screen to the sink.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;
import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VinylScreen implements ScreenSource {
    /**
     * Maps row type ids, which are also the payload section ids, to source codes. Rows whose type
     * is not a key here are dropped in open. buildScreen also uses the value to build the
     * "vinyl.source." translation key for the header kicker, so "vinyl_curator" gives
     * "vinyl.source.curator".
     */
    public static final Map sourceKeys = MapUtil.of(new Pair("vinyl_curator", "curator"), new Pair("vinyl_discover", "discover"),
    new Pair("vinyl_top_tracks", "top_tracks"), new Pair("vinyl_radios", "radios"),
    new Pair("vinyl_songs", "songs"), new Pair("vinyl_albums", "albums"),
    new Pair("vinyl_artists", "artists"), new Pair("vinyl_playlists", "playlists"),
    new Pair("vinyl_genres", "genres"), new Pair("vinyl_favorite_songs", "favorite_songs"),
    new Pair("vinyl_favorite_playlists", "favorite_playlists"), new Pair("vinyl_favorite_albums", "favorite_albums"),
    new Pair("vinyl_favorite_artists", "favorite_artists"));
    /**
     * Last section payload used by refreshScreen for its immediate render; nothing in this class
     * assigns it. While it is null, buildScreen shows no sections, and a connected client sees the
     * LOADING state.
     */
    public JSONArray cachedRows;
    public final PluginHost host;
    public final VinylClient accountSession;
    public final ItemFactory resources;
    public final MenuConfig widgetConfig;
    public final Listeners scheduler;

    public VinylScreen(PluginHost host, VinylClient accountSession, ItemFactory resources, MenuConfig widgetConfig, Listeners scheduler) {
        this.host = host;
        this.accountSession = accountSession;
        this.resources = resources;
        this.widgetConfig = widgetConfig;
        this.scheduler = scheduler;
    }

    public final ScreenHandle open(String screenId, ScreenSink sink) {
        try {
            // The flag, the data holder and the track map are created once per open and shared by
            // the first render, the refresh callback and the returned handle, so all of them see
            // the same objects.
            LoadFlag closed = new LoadFlag();
            DataHolder screenState = new DataHolder();
            // Filled by buildScreen with the raw item JSON under each rendered item's key, and
            // cleared on every build.
            HashMap tracks = new HashMap<>();

            Object storedRow;
            // Any failure while reading the stored layout becomes a ParseError. The next line
            // maps that to null, and the code falls back to the default rows.
            try {
                storedRow = host.account().row("widgets", "vinyl");
            } catch (Throwable e) {
                storedRow = new ParseError(e);
            }
            String string = (String) (storedRow instanceof ParseError ? null : storedRow);
            JSONArray rows;
            if (string != null) {
                // A stored string that is not valid JSON throws here and is rethrown by the outer
                // catch. A stored object without a "rows" array leaves rows null and so also uses
                // the defaults.
                rows = new JSONObject(string).optJSONArray("rows");
            } else {
                rows = null;
            }

            ArrayList rowsList;
            if (rows != null) {
                IntRange rowRange = Ranges.until(0, rows.length());
                ArrayList rowObjects = new ArrayList<>(CollectionUtil.sizeOrDefault(rowRange));
                Iterator rowIter = rowRange.iterator();
                while (true) {
                    IntIterator indexIter = (IntIterator) rowIter;
                    if (!indexIter.hasNext) {
                        break;
                    }
                    rowObjects.add(rows.getJSONObject(indexIter.nextInt()));
                }
                rowsList = new ArrayList<>(CollectionUtil.sizeOrDefault(rowObjects));
                int rowCount = rowObjects.size();
                int i = 0;
                while (i < rowCount) {
                    Object rowObjItem = rowObjects.get(i);
                    i++;
                    JSONObject row = (JSONObject) rowObjItem;
                    // optString yields "" for missing keys, so a stored row without "limit" later
                    // gets the default limit of 20. Stored rows carry an empty id.
                    rowsList.add(new WidgetRow(row.optString("type"), row.optString("limit"), row.optString("sort"),
                            row.optString("style"), ""));
                }
            } else {
                MenuConfig widgetSettings = this.widgetConfig;
                String widgetName = "vinyl";
                // A missing "vinyl" entry gives an empty list, and the screen then has no
                // sections. Each default row is read positionally as type, limit, sort and style.
                Iterable _rows = (List) widgetSettings.sectionRowLists.get(widgetName);
                if (_rows == null) {
                    _rows = EmptyLists.INSTANCE;
                }
                rowsList = new ArrayList<>(CollectionUtil.sizeOrDefault(_rows));
                for (List row : (Iterable<List>) _rows) {
                    // Rows without a stored layout get a generated id based on their default position.
                    rowsList.add(new WidgetRow((String) row.get(0), (String) row.get(1), (String) row.get(2),
                            (String) row.get(3),
                            HashUtil.concat(((Number) MapUtil.getValue(
                                    (Map) MapUtil.getValue(widgetSettings.sectionDefaultMaps, widgetName), row.get(0)))
                                    .intValue() + 1, "vinyl-")));
                }
            }

            ArrayList sections = new ArrayList<>();
            int cfgSize = rowsList.size();
            int i = 0;
            while (i < cfgSize) {
                Object item = rowsList.get(i);
                i++;
                WidgetRow cfgRow = (WidgetRow) item;
                // A type that is not a key of sourceKeys gives a null request, and that row is
                // skipped below.
                String sourceCode = (String) sourceKeys.get(cfgRow.type);
                SectionRequest request;
                if (sourceCode == null) {
                    request = null;
                } else {
                    String limitText = cfgRow.limit;
                    Number limitValue;
                    try {
                        // Non-numeric text and text that fails to parse both leave the limit null,
                        // which selects the default of 20.
                        if (Numbers.isNumeric(limitText)) {
                            limitValue = Double.parseDouble(limitText);
                        } else {
                            limitValue = null;
                        }
                    } catch (NumberFormatException ignored) {
                        limitValue = null;
                    }
                    int limitInt;
                    if (limitValue != null) {
                        double doubleValue = limitValue.doubleValue();
                        // Only finite, positive limits are accepted.
                        if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue > 0.0)) {
                            limitValue = null;
                        }
                        if (limitValue != null) {
                            // Worked values: "75" gives min(50, 75) = 50; "12.9" truncates to 12;
                            // "0", "-3", "abc" or "" give 20. A positive fraction such as "0.5"
                            // passes the check and truncates to 0.
                            limitInt = Math.min(50, (int) limitValue.doubleValue());
                        } else {
                            limitInt = 20;
                        }
                    } else {
                        limitInt = 20;
                    }
                    // buildScreen later matches payload sections against request.id and caps each
                    // section's items at request.limit.
                    request = new SectionRequest(limitInt, cfgRow.type, sourceCode, cfgRow.style);
                }
                if (request != null) {
                    sections.add(request);
                }
            }

            // Renders right away from the cached payload and starts a fetch. After that, the same
            // refresh is added to scheduler.listeners so the scheduler can repeat it.
            refreshScreen(closed, this, sink, screenId, sections, tracks, screenState);
            RefreshRunnable refreshCallback = new RefreshRunnable(closed, this, sink, screenId, sections, tracks, screenState);
            Listeners scheduler = this.scheduler;
            scheduler.listeners.add(refreshCallback);
            // The subscription wraps the scheduler and this callback, and it goes to the returned
            // handle together with the closed flag.
            Subscription refreshSubscription = new Subscription(scheduler, refreshCallback, (byte) 0);

            // The handle gets the same tracks map and data holder that every render updates, so
            // events can resolve the item keys and the header item produced by buildScreen.
            return new ScreenHandleImpl(tracks, this, screenState, closed, refreshSubscription);
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable unchanged, including checked exceptions,
            // without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Produces the whole screen from a payload array of section objects, each with an "id" and an
     * "items" array. Output sections follow the order of the sections list, not the payload order.
     * When there is no token or no payload, only the header is built.
     */
    public static final void buildScreen(VinylScreen screen, ArrayList sections, HashMap trackMap, ScreenSink sink, String screenId, DataHolder dataHolder, JSONArray payload) {
        try {
            VinylClient accountSession = screen.accountSession;
            ItemFactory helper = screen.resources;
            boolean connected = accountSession.hasToken();
            List pairs;
            if (connected && payload != null) {
                ArrayList matched = new ArrayList<>();
                pairs = matched;
                int sectionSize = sections.size();
                int sectionIndex = 0;

                while (sectionIndex < sectionSize) {
                    Object sectionData = sections.get(sectionIndex);
                    ++sectionIndex;
                    SectionRequest request = (SectionRequest) sectionData;
                    IntRange objectRange = Ranges.until(0, payload.length());
                    ArrayList objectList = new ArrayList<>(CollectionUtil.sizeOrDefault(objectRange));
                    Iterator objectIterator = objectRange.iterator();
                    while (true) {
                        IntIterator indexIterator = (IntIterator) objectIterator;
                        if (!indexIterator.hasNext) {
                            break;
                        }
                        objectList.add(payload.getJSONObject(indexIterator.nextInt()));
                    }
                    int objSize = objectList.size();
                    int objIndex = 0;
                    Object obj;
                    // Linear search for the first payload object whose "id" equals request.id. If
                    // ids repeat, the first one wins; a request with no match is dropped.
                    do {
                        if (objIndex >= objSize) {
                            obj = null;
                            break;
                        }
                        obj = objectList.get(objIndex);
                        ++objIndex;
                    } while (!CommonUtil.areEqual(((JSONObject) obj).optString("id"), request.id));
                    JSONObject sectionObj = (JSONObject) obj;
                    Pair pair;
                    if (sectionObj != null) {
                        pair = new Pair(sectionObj, request);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        matched.add(pair);
                    }
                }
            } else {
                pairs = EmptyLists.INSTANCE;
            }
            JSONArray screenSectionsArray = new JSONArray();
            // Cleared before refilling so keys from an earlier render do not remain. This is the
            // map the event handler reads.
            trackMap.clear();

            for (Object pairObj : pairs) {
                Pair pair = (Pair) pairObj;
                JSONObject sectionData = (JSONObject) pair.first;
                SectionRequest request = (SectionRequest) pair.second;

                // A matched section without an "items" array throws here, and the whole render is
                // rethrown.
                JSONArray sectionItems = sectionData.getJSONArray("items");
                JSONArray screenItems = new JSONArray();
                // For example, a request limit of 20 and a section with 8 items show 8 items.
                int limit = Math.min(request.limit, sectionItems.length());

                for (int i = 0; i < limit; ++i) {
                    JSONObject item = sectionItems.getJSONObject(i);

                    // For example, section "vinyl_songs" with item id 42 and name "Blue" gives
                    // "vinyl_songs-42-Blue". A missing id becomes 0. Items with the same id and
                    // name in one section share a key, so the later item replaces the earlier one
                    // in trackMap.
                    String key = sectionData.optString("id") + "-" + item.optInt("id") + "-" + item.optString("name");
                    String subtitle;

                    trackMap.put(key, item);
                    JSONObject _item = new JSONObject();
                    _item.put("key", key);
                    _item.put("title", item.optString("name"));
                    String kind = item.optString("kind");
                    // The subtitle depends on kind. Songs use the artist, then albumId (JSON null
                    // counts as ""). Artists use the genre. Any other kind uses the artist, then
                    // the genre.
                    if (CommonUtil.areEqual(kind, "song")) {
                        subtitle = item.optString("artist");
                        if (subtitle.length() == 0) {
                            Object albumId = item.opt("albumId");
                            if (albumId != null) {
                                subtitle = albumId.equals(JSONObject.NULL) ? null : albumId.toString();
                            } else {
                                subtitle = null;
                            }
                            if (subtitle == null) {
                                subtitle = "";
                            }
                        }
                    } else if (CommonUtil.areEqual(kind, "artist")) {
                        subtitle = item.optString("genre");
                    } else {
                        subtitle = item.optString("artist");
                        if (subtitle.length() == 0) {
                            subtitle = item.optString("genre");
                        }
                    }

                    // When there is still no subtitle, duration is divided by 60 and rounded, with
                    // a minimum of 1. So 200 gives "3 min" and 20 gives "1 min". After that comes
                    // songCount through PluralUtil, then the year, where a missing value, "" or
                    // the text "null" gives "".
                    if (subtitle.length() == 0) {
                        Ui ui = screen.host.ui();
                        if (item.optDouble("duration", 0.0) > 0.0) {
                            subtitle = Math.max(1L, Math.round(item.getDouble("duration") / 60.0)) + " min";
                        } else if (item.optInt("songCount") > 0) {
                            subtitle = PluralUtil.formatCount(ui, item.getInt("songCount"));
                        } else {
                            Object year = item.opt("year");
                            String yearText;
                            if (year == null || (yearText = year.toString()) == null || yearText.length() <= 0 || yearText.equals("null")) {
                                yearText = null;
                            }
                            subtitle = yearText == null ? "" : yearText;
                        }
                    }
                    _item.put("tail", subtitle);
                    _item.put("image", helper.absoluteUrl(item.optString("coverPath")));
                    _item.put("hasMenu", true);
                    screenItems.put(_item);
                }

                // Sections that end up with no items are left out. If every section is empty, the
                // screen state becomes EMPTY.
                if (screenItems.length() > 0) {
                    JSONObject _item = new JSONObject();
                    _item.put("uid", sectionData.optString("id"));
                    _item.put("type", sectionData.optString("id"));
                    // The title key is built from titleId; a missing titleId becomes 0, giving
                    // "addon.0".
                    _item.put("title", helper.text("addon." + sectionData.optInt("titleId"), null));
                    // A style registered for the request's source code wins. Otherwise the style
                    // comes from the section's kind, then its source, and ends with "square".
                    String style = (String) PluralUtil.styles.get(request.source);
                    if (style == null) {
                        String source = sectionData.optString("source");
                        if (CommonUtil.areEqual(sectionData.optString("kind"), "song")) {
                            style = "record";
                        } else if (CommonUtil.areEqual(sectionData.optString("kind"), "artist")) {
                            style = "artist";
                        } else if (CommonUtil.areEqual(sectionData.optString("kind"), "genre")) {
                            style = "category";
                        } else if (CommonUtil.areEqual(source, "curator") || CommonUtil.areEqual(source, "discover")) {
                            style = "banner";
                        } else if (CommonUtil.areEqual(source, "radios")) {
                            style = "landscape";
                        } else {
                            if (!CommonUtil.areEqual(source, "playlists")) {
                                CommonUtil.areEqual(source, "favorite_playlists");
                            }
                            style = "square";
                        }
                    }
                    _item.put("style", style);
                    _item.put("items", screenItems);
                    screenSectionsArray.put(_item);
                }
            }
            JSONArray screenArray = screenSectionsArray;
            // The header item comes from the lookup over the matched pairs, tried with
            // "vinyl_curator", then "vinyl_discover", then null, stopping at the first non-null
            // result.
            SectionLookup sectionLookup = new SectionLookup(pairs, (byte) 3);
            JSONObject sectionObj = (JSONObject) sectionLookup.find("vinyl_curator");
            if (sectionObj == null) {
                sectionObj = (JSONObject) sectionLookup.find("vinyl_discover");
                if (sectionObj == null) {
                    sectionObj = (JSONObject) sectionLookup.find(null);
                }
            }
            JSONObject selectedSection = sectionObj;
            JSONArray carouselItems;
            JSONObject carouselObj;
            if (selectedSection != null && (carouselItems = selectedSection.getJSONArray("items")) != null) {
                // The header uses the first raw payload item of the chosen section, not its
                // rendered form.
                carouselObj = carouselItems.getJSONObject(0);
            } else {
                carouselObj = null;
            }
            // Shared with the screen's event handler, and it stays null when no section was
            // chosen.
            dataHolder.value = carouselObj;
            JSONObject header;
            if (connected && carouselObj != null) {
                header = (new JSONObject()).put("key", "vinyl");
                String carouselId = selectedSection != null ? selectedSection.optString("id") : null;
                String sourceKey = "vinyl.source." + sourceKeys.get(carouselId);
                String sourceTitle = helper.text(sourceKey, null);
                // A missing translation comes back as the key itself.
                if (sourceTitle.equals(sourceKey)) {
                    sourceTitle = null;
                }
                // Falls back to the generic "vinyl.title" text when the source has no translation
                // of its own.
                header.put("kicker", sourceTitle == null ? helper.text("vinyl.title", null) : sourceTitle);
                header.put("title", carouselObj.optString("name"));
                // The plot falls back from description to artist to the "vinyl.intro" text.
                String description = carouselObj.optString("description");
                if (description.length() == 0) {
                    description = carouselObj.optString("artist");
                }
                if (description.length() == 0) {
                    description = helper.text("vinyl.intro", null);
                }
                header.put("plot", description);
                header.put("backdrop", helper.absoluteUrl(carouselObj.optString("coverPath")));
                JSONArray actionsArray = new JSONArray();
                actionsArray.put(helper.button("play_all", "vinyl.playAll", "play", true));
                actionsArray.put(helper.button("shuffle", "vinyl.shuffle", "shuffle", false));
                // The favorite button's label switches with the item's isFavorite flag.
                actionsArray.put(helper.button("favorite", carouselObj.optBoolean("isFavorite") ? "vinyl.unfavorite" : "vinyl.favorite", "heart", false));
                actionsArray.put(helper.button("open", "vinyl.open", "folder_open", false));
                actionsArray.put(helper.button("radio", "radio.title", "radio", false));
                header.put("buttons", actionsArray);
                JSONArray moreArray = new JSONArray();
                moreArray.put(ItemFactory.createItem(helper, "queue", helper.text("addon.32525", null), "list_plus", false, 24));
                moreArray.put(ItemFactory.createItem(helper, "logout", helper.text("vinyl.logout", null), "log_out", false, 24));
                header.put("more", moreArray);
            } else {
                // Generic header, used when there is no token or no header item.
                JSONObject headerObj = new JSONObject();
                headerObj.put("key", "vinyl");
                headerObj.put("kicker", helper.text("app.brand", null));
                headerObj.put("title", helper.text("vinyl.title", null));
                String subtitle;
                if (connected) {
                    // Null parts are dropped, and then empty ones. Parts "A" and "B" join as "A ·
                    // B"; if the status is empty, only the connected text is left.
                    Iterable statusParts = ArrayUtil.listOfNotNull(new String[]{helper.text("vinyl.connected", null), accountSession.getStatus()});
                    ArrayList nonEmptyParts = new ArrayList<>();
                    for (Object part : statusParts) {
                        if (((String) part).length() > 0) {
                            nonEmptyParts.add(part);
                        }
                    }
                    subtitle = CollectionUtil.joinToString(nonEmptyParts, " · ", null);
                } else {
                    subtitle = helper.text("vinyl.loginRequired", null);
                }
                headerObj.put("plot", subtitle);
                JSONArray actionsArray = new JSONArray();
                // The connect button appears only without a token; the radio button is always
                // present.
                if (!connected) {
                    actionsArray.put(helper.button("connect", "vinyl.connect", "log_in", true));
                }
                actionsArray.put(helper.button("radio", "radio.title", "radio", false));
                header = headerObj.put("buttons", actionsArray);
            }
            // Without a token the state is always READY. With a token it is LOADING until a
            // payload exists, then EMPTY when no section has items (with the "vinyl.empty"
            // message), otherwise READY.
            String screenState = "READY";
            if (connected) {
                if (payload == null) {
                    screenState = "LOADING";
                } else if (screenArray.length() == 0) {
                    screenState = "EMPTY";
                }
            }
            sink.show(ItemFactory.screen(helper, screenId, screenState, header, screenArray, screenState.equals("EMPTY") ? helper.text("vinyl.empty", null) : null, 16));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Renders synchronously from the cached payload first, so the screen shows something before
     * any fetch. The fetch is submitted only when the client has a token.
     */
    public static final void refreshScreen(LoadFlag closed, VinylScreen screen, ScreenSink sink, String screenId, ArrayList sections, HashMap trackMap, DataHolder dataHolder) {
        buildScreen(screen, sections, trackMap, sink, screenId, dataHolder, screen.cachedRows);
        VinylClient accountSession = screen.accountSession;
        if (!accountSession.hasToken()) return;
        Subscription load = new Subscription(screen, sections, (byte) 8);

        Callback onResult = new Callback(screen, closed, sections, trackMap, sink, screenId, dataHolder);
        // The second and third callbacks carry the same flag, sink, screen id, sections, track map
        // and data holder, so a later render can rebuild the same screen.
        accountSession.submitTask(load, onResult, new Callback(closed, screen, sink, screenId, sections, trackMap, dataHolder));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
