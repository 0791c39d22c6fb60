/*
 * Builds the radio screens as JSON and hands them to a ScreenSink. The home screen lists live
 * broadcasts and recordings. The now-playing screen covers the current broadcast and, while it is
 * live, adds a chat section that merges spoken moderator lines with listener messages. seekBack
 * moves a recording's playback to a track boundary taken from the track entries in the broadcast
 * chat. All static methods read the broadcast Config and the ItemFactory labels held by the
 * instance, and the live chat is read through the second VinylClient made in the constructor.
 * Exceptions, checked ones included, leave showRadio and showHome unchanged through sneakyThrow.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenSink;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioScreens {
    public final PluginHost host;
    public final VinylClient client;
    public final RequestParser prefs;
    public final Config broadcast;
    public final ItemFactory labels;
    /**
     * Built from the same arguments the constructor receives; showRadio reads its workerPool and
     * taskPool as the labels and broadcast for the chat section.
     */
    public final VinylClient liveClient;
    public final RadioView onAirView;
    public final RadioView homeView;

    public RadioScreens(final PluginHost host, final VinylClient client, final RequestParser prefs, final Config broadcast, final ItemFactory labels) {
        super();
        this.host = host;
        this.client = client;
        this.prefs = prefs;
        this.broadcast = broadcast;
        this.labels = labels;
        this.liveClient = new VinylClient(host, client, prefs, broadcast, labels);
        // Two views on this instance that differ only in the byte argument.
        this.onAirView = new RadioView(this, (byte) 0);
        this.homeView = new RadioView(this, (byte) 1);
    }

    /**
     * Renders the now-playing screen for the broadcast and shows it under requestId; with no
     * stream it navigates back and shows nothing.
     */
    public static final void showRadio(final RadioScreens radioScreens, final ScreenSink sink, final String requestId) {
        try {
            final Config broadcast = radioScreens.broadcast;
            final ItemFactory labels = radioScreens.labels;
            if (broadcast.streamUrl == null) {
                radioScreens.host.ui().back();
                return;
            }
            final JSONObject details = broadcast.details;
            final Pair nowPlaying = LyricsUtils.findAtTime(broadcast.chat(), broadcast.position());
            final JSONObject song = (JSONObject) nowPlaying.first;
            JSONObject hosts;
            String hostNames;
            // Host names join the non-empty name and name2 with " & ", e.g. "A" and "" give "A",
            // while "A" and "B" give "A & B".
            if (details != null && (hosts = details.optJSONObject("hosts")) != null) {
                final Iterable names = ArrayUtil.listOf(new String[] { hosts.optString("name"), hosts.optString("name2") });
                final ArrayList nonEmpty = new ArrayList<>();
                for (Object name : names) {
                    final String text = (String) name;
                    text.getClass();
                    if (text.length() > 0) {
                        nonEmpty.add(name);
                    }
                }
                hostNames = CollectionUtil.joinToString(nonEmpty, " & ", null);
            } else {
                hostNames = null;
            }
            if (hostNames == null) {
                hostNames = "";
            }
            // Without named hosts, a live broadcast falls back to its creatorName and a recording
            // keeps an empty string.
            if (hostNames.length() == 0) {
                if (broadcast.isLive()) {
                    if (details != null) {
                        hostNames = details.optString("creatorName");
                    } else {
                        hostNames = null;
                    }
                    if (hostNames == null) {
                        hostNames = "";
                    }
                } else {
                    hostNames = "";
                }
            }
            final String status = labels.text(broadcast.isLive() ? "radio.live" : "radio.recording", null);
            String listeners;
            if (details != null) {
                // The listener count appears only for live broadcasts with details, as "<count>
                // <label>", e.g. "12 listeners"; optInt yields 0 when the key is absent.
                Number count = details.optInt("listeners");
                if (!broadcast.isLive()) {
                    count = null;
                }
                if (count != null) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(count.intValue());
                    sb.append(" ");
                    sb.append(labels.text("radio.listeners", null));
                    listeners = sb.toString();
                } else {
                    listeners = null;
                }
            } else {
                listeners = null;
            }
            // The kicker keeps only the non-null parts among status, listener count and title, and
            // these are joined below with " · ".
            final ArrayList kicker = ArrayUtil.listOfNotNull(new String[] { status, listeners, broadcast.stationName });
            final String artist = song != null ? song.optString("artist") : null;
            final String speech = (String) nowPlaying.second;
            String moderatorLine;
            // A spoken line is prefixed with the host names, or with the moderator label when
            // there are none, and its text passes through cleanText.
            if (speech != null) {
                if (hostNames.length() == 0) {
                    hostNames = labels.text("radio.moderator", null);
                }
                final String cleaned = LyricsUtils.cleanText(speech);
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(hostNames);
                sb2.append(": ");
                sb2.append(cleaned);
                moderatorLine = sb2.toString();
            } else {
                moderatorLine = null;
            }
            JSONObject upNext;
            String upNextLine;
            if (details != null && (upNext = details.optJSONObject("upNext")) != null) {
                final String nextLabel = labels.text("radio.next", null);
                final String nextArtist = upNext.optString("artist");
                final String nextTitle = upNext.optString("title");
                final StringBuilder sb3 = new StringBuilder(nextLabel);
                sb3.append(" ");
                sb3.append(nextArtist);
                sb3.append(" \u2013 ");
                sb3.append(nextTitle);
                upNextLine = sb3.toString();
            } else {
                upNextLine = null;
            }
            // Null lines are dropped here and empty ones before joining, so the plot never has
            // blank rows.
            final ArrayList plotLines = ArrayUtil.listOfNotNull(new String[] { artist, moderatorLine, upNextLine });
            final JSONArray buttons = new JSONArray();
            String icon;
            String label;
            // Live broadcasts get leave, play/pause and chat buttons, and skip, end and a
            // listener-count button only when details marks the broadcast as mine. Recordings get
            // previous, play/pause and next.
            if (broadcast.isLive()) {
                buttons.put(labels.button("leave", "radio.leave", "log_out", false));
                if (broadcast.playing) {
                    icon = "pause";
                    label = "common.pause";
                } else {
                    icon = "play";
                    label = "common.play";
                }
                buttons.put(labels.button("toggle", label, icon, true));
                if (details != null && details.optBoolean("mine")) {
                    buttons.put(labels.button("skip", "radio.skip", "skip_forward", false)).put(labels.button("end", "radio.end", "power", false));
                }
                buttons.put(labels.button("chat", "radio.chat", "message_circle", false));
                if (details != null && details.optBoolean("mine")) {
                    final JSONObject put = new JSONObject().put("id", "listeners");
                    final String listenersLabel = labels.text("radio.listeners", null);
                    final int optInt = details.optInt("listeners");
                    final StringBuilder sb4 = new StringBuilder(listenersLabel);
                    sb4.append(" \u00b7 ");
                    sb4.append(optInt);
                    buttons.put(put.put("label", sb4.toString()).put("icon", "users"));
                }
            } else {
                buttons.put(labels.button("previous", "common.previous", "skip_back", false));
                if (broadcast.playing) {
                    icon = "pause";
                    label = "common.pause";
                } else {
                    icon = "play";
                    label = "common.play";
                }
                buttons.put(labels.button("toggle", label, icon, true)).put(labels.button("next", "common.next", "skip_forward", false));
            }
            final double duration = broadcast.duration;
            final JSONObject put2 = new JSONObject().put("key", "radio-now").put("kicker", CollectionUtil.joinToString(kicker, " \u00b7 ", null));
            String title;
            // With no song or no song title, a live broadcast shows the waiting label and a
            // recording shows its own title.
            if (song == null || (title = song.optString("title", null)) == null) {
                if (broadcast.isLive()) {
                    title = labels.text("radio.waiting", null);
                } else {
                    title = broadcast.stationName;
                }
            }
            final JSONObject put3 = put2.put("title", title);
            final ArrayList plot = new ArrayList<>();
            for (Object line : plotLines) {
                if (((String) line).length() > 0) {
                    plot.add(line);
                }
            }
            // Progress is a percentage only for recordings with a positive duration, e.g. position
            // 45 s of 180 s gives 25; live broadcasts and zero durations send JSON null.
            final JSONObject screen = put3.put("plot", CollectionUtil.joinToString(plot, "\n", null)).put("backdrop", labels.absoluteUrl(LyricsUtils.coverUrl(song))).put("buttons", buttons).put("more", new JSONArray()).put("progress", !broadcast.isLive() && duration > 0.0 ? Integer.valueOf((int) (broadcast.position() * 100.0 / duration)) : JSONObject.NULL);
            JSONArray sections;
            // The chat section exists only while live; recordings send an empty section array.
            if (broadcast.isLive()) {
                final JSONArray chatSections = new JSONArray();
                final VinylClient vinylClient = radioScreens.liveClient;
                final ItemFactory labels2 = (ItemFactory) vinylClient.workerPool;
                final Config liveBroadcast = (Config) vinylClient.taskPool;
                final JSONObject liveDetails = liveBroadcast.details;
                JSONObject liveHosts;
                if (liveDetails != null) {
                    liveHosts = liveDetails.optJSONObject("hosts");
                } else {
                    liveHosts = null;
                }
                final double position = liveBroadcast.position();
                final ArrayList messages = new ArrayList<>();
                final JSONArray chat = liveBroadcast.chat();
                final int chatLength = chat.length();
                for (int i = 0; i < chatLength; ++i) {
                    final JSONObject entry = chat.optJSONObject(i);
                    if (entry != null) {
                        String text = entry.optString("text");
                        // isNull catches an explicit JSON null so it is treated as empty text
                        // rather than read as a string.
                        if (entry.isNull("text")) {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        // Spoken lines already heard are split by speaker tags into separate chat entries
                        if (CommonUtil.areEqual(entry.optString("kind"), "speech") && text.length() != 0 && !(entry.optDouble("atSec", 0.0) > position)) {
                            final ArrayList parts = new ArrayList<>();
                            final DataHolder speakerPattern = LyricsUtils.hostLabelPattern;
                            speakerPattern.getClass();
                            if (text.length() < 0) {
                                final StringBuilder sb5 = new StringBuilder();
                                sb5.append("Start index out of bounds: 0, input length: ");
                                sb5.append(text.length());
                                throw new IndexOutOfBoundsException(sb5.toString());
                            }
                            // Every match of hostLabelPattern in the text starts a new speaker
                            // part.
                            final Subscription matches = new Subscription(speakerPattern, text, (byte) 7);
                            final List found = SequenceUtil.toList(new MatchSequence(matches));
                            final RegexMatch firstMatch = (RegexMatch) CollectionsKt.firstOrNull(found);
                            IntRange range;
                            int end;
                            if (firstMatch != null && (range = firstMatch.range()) != null) {
                                end = range.first;
                            } else {
                                end = text.length();
                            }
                            // Text before the first tag, or the whole text when there is no tag,
                            // is added without a speaker tag.
                            LyricsUtils.appendEntry(parts, null, text.substring(0, end));
                            final Iterator matchIterator = found.iterator();
                            int matchIndex = 0;
                            while (matchIterator.hasNext()) {
                                final Object next = matchIterator.next();
                                final int nextIndex = matchIndex + 1;
                                if (matchIndex < 0) {
                                    ArrayUtil.throwIndexOverflow();
                                }
                                final RegexMatch match = (RegexMatch) next;
                                // Each part runs from just after its tag to the start of the next
                                // tag or the end of the text; e.g. tags at 3..5 and 9..11 in a
                                // 14-character text give parts 0..2, 6..8 and 12..13, since
                                // range.last is inclusive.
                                final RegexMatch following = (RegexMatch) CollectionsKt.getOrNull(nextIndex, found);
                                IntRange nextRange;
                                int stop;
                                if (following != null && (nextRange = following.range()) != null) {
                                    stop = nextRange.first;
                                } else {
                                    stop = text.length();
                                }
                                String speaker;
                                // Group 1 of a tag names the speaker; only the two names checked
                                // here map to the hostka tag, and anything else maps to host.
                                if (CommonUtil.areEqual(match.groupValues().get(1), "Hostka") || CommonUtil.areEqual(match.groupValues().get(1), "Moder\u00e1torka")) {
                                    speaker = "hostka";
                                } else {
                                    speaker = "host";
                                }
                                LyricsUtils.appendEntry(parts, speaker, text.substring(match.range().last + 1, stop));
                                matchIndex = nextIndex;
                            }
                            final Iterator partIterator = parts.iterator();
                            int partIndex = 0;
                            while (partIterator.hasNext()) {
                                final TranscriptLine taggedEntry = (TranscriptLine) partIterator.next();
                                final int nextPart = partIndex + 1;
                                if (partIndex < 0) {
                                    ArrayUtil.throwIndexOverflow();
                                }
                                String speakerName;
                                // The hostka tag takes hosts.name2, while other tags and untagged
                                // text take hosts.name; an empty result falls back to the
                                // moderator label.
                                if (CommonUtil.areEqual(taggedEntry.speaker, "hostka")) {
                                    if (liveHosts != null) {
                                        speakerName = liveHosts.optString("name2");
                                    } else {
                                        speakerName = null;
                                    }
                                } else if (liveHosts != null) {
                                    speakerName = liveHosts.optString("name");
                                } else {
                                    speakerName = null;
                                }
                                // Parts of one line keep their order when sorted by time
                                final double at = partIndex * 0.001 + entry.optDouble("atSec", 0.0);
                                if (speakerName == null) {
                                    speakerName = "";
                                }
                                if (speakerName.length() == 0) {
                                    speakerName = labels2.text("radio.moderator", null);
                                }
                                // For example, a line at atSec 12 split into three parts gets
                                // times 12.000, 12.001 and 12.002.
                                messages.add(new ChatMessage(at, speakerName, taggedEntry.text, false));
                                partIndex = nextPart;
                            }
                        }
                    }
                }
                JSONArray chatMessages;
                // Listener messages come from details.messages, each with its own atSec, sender
                // name and wish flag; a missing array means there are none.
                if (liveDetails == null || (chatMessages = liveDetails.optJSONArray("messages")) == null) {
                    chatMessages = new JSONArray();
                }
                final int messageCount = chatMessages.length();
                for (int k = 0; k < messageCount; ++k) {
                    final JSONObject message = chatMessages.optJSONObject(k);
                    if (message != null) {
                        final double optDouble = message.optDouble("atSec", 0.0);
                        final JSONObject from = message.optJSONObject("from");
                        String sender;
                        if (from != null) {
                            sender = from.optString("name");
                        } else {
                            sender = null;
                        }
                        final String senderName = sender == null ? "" : sender;
                        final String body = message.optString("text");
                        body.getClass();
                        final boolean wish = message.optBoolean("wish");
                        messages.add(new ChatMessage(optDouble, senderName, body, wish));
                    }
                }
                // Spoken parts and listener messages are merged into one list ordered by
                // SortKeyFunction before keys are assigned, so each key's index is its sorted
                // position.
                final Iterable sortedWith = CollectionsKt.sortedWith(messages, new SortKeyFunction((byte) 0));
                final ArrayList items = new ArrayList<>(CollectionUtil.sizeOrDefault(sortedWith));
                List shown = items;
                int itemIndex = 0;
                for (Object next : sortedWith) {
                    final int nextItem = itemIndex + 1;
                    if (itemIndex < 0) {
                        ArrayUtil.throwIndexOverflow();
                    }
                    final ChatMessage chatMessage = (ChatMessage) next;
                    final String hashKey = HashUtil.concat(itemIndex, "chat:");
                    String author = chatMessage.author;
                    // Wish messages show the wish label after the author, joined with " · ".
                    if (chatMessage.wish) {
                        final String wishLabel = labels2.text("radio.wish", null);
                        final StringBuilder sb6 = new StringBuilder(author);
                        sb6.append(" \u00b7 ");
                        sb6.append(wishLabel);
                        author = sb6.toString();
                    }
                    items.add(ItemFactory.item(hashKey, author, chatMessage.text));
                    itemIndex = nextItem;
                }
                // An empty chat gets one placeholder item, so shown is never empty and the check
                // below never throws.
                if (items.isEmpty()) {
                    shown = ArrayUtil.listOf(ItemFactory.item("chat:empty", labels2.text("radio.chatEmpty", null), ""));
                }
                final JSONObject section = ItemFactory.section("chat", labels2.text("radio.chat", null), new JSONArray(shown));
                if (shown.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                // Focus goes to the key of the final item after sorting.
                final JSONObject focused = section.put("focusKey", ((JSONObject) shown.get(shown.size() - 1)).optString("key"));
                focused.getClass();
                sections = chatSections.put(focused);
            } else {
                sections = new JSONArray();
            }
            sections.getClass();
            // Both branches end in a single sink.show call with status READY.
            sink.show(ItemFactory.screen(labels, requestId, "READY", screen, sections, null, 32));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Seeks a recording to a track start taken from chat entries of kind track that carry a song.
     * A direction above 0 goes to the next track; otherwise the seek goes to the current or
     * previous one. Live broadcasts return without seeking.
     */
    public static final void seekBack(final RadioScreens radioScreens, final int direction) throws JSONException {
        final Config broadcast = radioScreens.broadcast;
        final JSONArray chat = broadcast.chat();
        final int length = chat.length();
        int passed = 0;
        final IntRange until = Ranges.until(0, length);
        final ArrayList entries = new ArrayList<>(CollectionUtil.sizeOrDefault(until));
        final Iterator iterator = until.iterator();
        while (true) {
            final IntIterator intIterator = (IntIterator) iterator;
            if (!intIterator.hasNext) {
                break;
            }
            // getJSONObject throws JSONException when a chat entry is not an object, and the
            // throws clause passes it to the caller.
            entries.add(chat.getJSONObject(intIterator.nextInt()));
        }
        final ArrayList tracks = new ArrayList<>();
        final Iterator iterator2 = entries.iterator();
        while (iterator2.hasNext()) {
            final Object next = iterator2.next();
            final JSONObject jsonObject = (JSONObject) next;
            if (CommonUtil.areEqual(jsonObject.optString("kind"), "track") && jsonObject.optJSONObject("song") != null) {
                tracks.add(next);
            }
        }
        final ArrayList starts = new ArrayList<>(CollectionUtil.sizeOrDefault(tracks));
        final Iterator iterator3 = tracks.iterator();
        while (iterator3.hasNext()) {
            final Object next2 = iterator3.next();
            starts.add(Double.valueOf(((JSONObject) next2).optDouble("atSec", 0.0)));
        }
        final double position = broadcast.position();
        if (!starts.isEmpty()) {
            final Iterator iterator4 = starts.iterator();
            while (iterator4.hasNext()) {
                // passed counts the track starts the position has reached, with half a second of
                // slack, so a start just ahead already counts. When the starts are ascending,
                // current is the index of the playing track; e.g. starts [0, 120, 300] and
                // position 130 give passed 2 and current 1.
                if (((Number) iterator4.next()).doubleValue() <= 0.5 + position && ++passed < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        final int current = passed - 1;
        Object target;
        // With starts [0, 120, 300] and position 130, going backward seeks to 120 because playback
        // is 10 s in; at position 122 it seeks to 0 because passed becomes 0; going forward seeks
        // to 300.
        if (direction <= 0) {
            final Double currentStart = (Double) CollectionsKt.getOrNull(current, starts);
            // More than three seconds into the track: restart it, otherwise go to the previous one
            if (position - (currentStart != null ? currentStart.doubleValue() : 0.0) > 3.0) {
                target = CollectionsKt.getOrNull(current, starts);
            } else {
                passed -= 2;
                target = CollectionsKt.getOrNull(passed, starts);
            }
        } else {
            target = CollectionsKt.getOrNull(passed, starts);
        }
        // An index past the end or below zero gives null, and the target becomes 0.0.
        final Double targetStart = (Double) target;
        double doubleValue;
        if (targetStart != null) {
            doubleValue = targetStart;
        } else {
            doubleValue = 0.0;
        }
        if (broadcast.isLive()) {
            return;
        }
        final IPlayer player = broadcast.player;
        if (player != null) {
            // Seconds become milliseconds, with negatives clamped to 0, e.g. 120.0 s gives 120000.
            player.seekTo((long) ((!(doubleValue < 0.0) ? doubleValue : 0.0) * 1000.0));
        }
        // notifyChanged() runs even when player is null.
        broadcast.notifyChanged();
    }

    /**
     * Renders the home screen from live and recordings, whose value fields must be lists of
     * JSONObject, and shows it under requestId.
     */
    public static final void showHome(final RadioScreens radioScreens, final DataHolder live, final DataHolder recordings, final ScreenSink sink, final String requestId) {
        try {
            final VinylClient client = radioScreens.client;
            final ItemFactory labels = radioScreens.labels;
            final boolean token = client.hasToken();
            final JSONObject jsonObject = (JSONObject) CollectionsKt.firstOrNull((List) live.value);
            // The backdrop is the first live broadcast's now-playing cover; failing that, the
            // first recording's coverPath when it is non-empty and not the text "null"; otherwise
            // null.
            String coverUrl = LyricsUtils.coverUrl(jsonObject != null ? jsonObject.optJSONObject("nowPlaying") : null);
            if (coverUrl == null) {
                final JSONObject jsonObject2 = (JSONObject) CollectionsKt.firstOrNull((List) recordings.value);
                if (jsonObject2 != null) {
                    coverUrl = jsonObject2.optString("coverPath");
                    if (coverUrl == null || coverUrl.length() <= 0 || coverUrl.equals("null")) {
                        coverUrl = null;
                    }
                } else {
                    coverUrl = null;
                }
            }
            // Having a token chooses the intro text over the login notice, and the connect button
            // is added only when there is no token.
            final JSONObject header = new JSONObject().put("key", "radio").put("kicker", labels.text("vinyl.title", null)).put("title", labels.text("radio.title", null)).put("plot", labels.text(token ? "radio.intro" : "radio.loginNotice", null)).put("backdrop", labels.absoluteUrl(coverUrl));
            final JSONArray put = new JSONArray().put(labels.button("new", "radio.newBroadcast", "sparkles", true)).put(labels.button("playlist", "radio.fromPlaylist", "list_music", false));
            if (!token) {
                put.put(labels.button("connect", "vinyl.connect", "log_in", false));
            }
            final JSONObject screen = header.put("buttons", put);
            final JSONArray jsonArray = new JSONArray();
            // Each section is added only when its list is non-empty; on-air items use the
            // landscape style and recordings the square one.
            if (!((Collection) live.value).isEmpty()) {
                final JSONObject put2 = new JSONObject().put("uid", "onair").put("type", "onair").put("title", labels.text("radio.onAir", null)).put("style", "landscape");
                final Iterable iterable = (Iterable) live.value;
                final ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(iterable));
                for (JSONObject jsonObject3 : (Iterable<JSONObject>) iterable) {
                    final JSONObject jsonObject4 = jsonObject3.optJSONObject("nowPlaying");
                    // Live items use the key "live:"+id and a tail of "artist – title" from
                    // nowPlaying, or the waiting label when nothing is playing.
                    list.add(new JSONObject().put("key", "live:" + jsonObject3.optString("id")).put("title", jsonObject3.optString("title")).put("tail", (jsonObject4 != null) ? (jsonObject4.optString("artist") + " \u2013 " + jsonObject4.optString("title")) : labels.text("radio.waiting", null)).put("image", labels.absoluteUrl(LyricsUtils.coverUrl(jsonObject4))));
                }
                jsonArray.put(put2.put("items", new JSONArray(list)));
            }
            if (!((Collection) recordings.value).isEmpty()) {
                final JSONObject put3 = new JSONObject().put("uid", "recordings").put("type", "recordings").put("title", labels.text("radio.recordings", null)).put("style", "square");
                final Iterable iterable2 = (Iterable) recordings.value;
                final ArrayList list2 = new ArrayList<>(CollectionUtil.sizeOrDefault(iterable2));
                for (JSONObject jsonObject5 : (Iterable<JSONObject>) iterable2) {
                    final JSONObject put4 = new JSONObject().put("key", "rec:" + jsonObject5.optInt("sessionId")).put("title", jsonObject5.optString("title"));
                    final String hosts = jsonObject5.optString("hosts");
                    final String createdAt = jsonObject5.optString("createdAt");
                    createdAt.getClass();
                    String date;
                    // createdAt is read as UTC in the pattern yyyy-MM-dd HH:mm:ss and rewritten as
                    // M/d, HH:mm for English or d. M. HH:mm otherwise. The output formatter keeps
                    // the default time zone, so the shown time is converted from UTC. Any failure
                    // yields an empty date.
                    parse: {
                        Object formatted;
                        try {
                            final Locale locale = Locale.ROOT;
                            final DateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                            final Date parsed = parser.parse(createdAt);
                            if (parsed == null) {
                                date = "";
                                break parse;
                            }
                            formatted = new SimpleDateFormat(CommonUtil.areEqual(radioScreens.host.ui().language(), "en") ? "M/d, HH:mm" : "d. M. HH:mm", locale).format(parsed);
                        } catch (Throwable error) {
                            formatted = new ParseError(error);
                        }
                        date = (String) (formatted instanceof ParseError ? "" : formatted);
                    }
                    // The tail joins the non-empty hosts and date with " · ", so a recording
                    // lacking both gets an empty tail.
                    final Iterable parts = ArrayUtil.listOf(new String[] { hosts, date });
                    final ArrayList list3 = new ArrayList<>();
                    for (Object next : parts) {
                        final String text = (String) next;
                        text.getClass();
                        if (text.length() > 0) {
                            list3.add(next);
                        }
                    }
                    final JSONObject tailed = put4.put("tail", CollectionUtil.joinToString(list3, " \u00b7 ", null));
                    String optString = jsonObject5.optString("coverPath");
                    // A stored "null" text counts as no cover.
                    if (CommonUtil.areEqual(optString, "null")) {
                        optString = null;
                    }
                    list2.add(tailed.put("image", labels.absoluteUrl(optString)));
                }
                jsonArray.put(put3.put("items", new JSONArray(list2)));
            }
            sink.show(ItemFactory.screen(labels, requestId, "READY", screen, jsonArray, null, 32));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat the call as throwing no checked
        // exception. The throw happens here, and the RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
