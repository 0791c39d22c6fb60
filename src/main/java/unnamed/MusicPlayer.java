/*
 * Drives audio playback for a list of JSON tracks. Playlist keeps the list and the position, and
 * prepare turns the current entry into a single-item source for a player that is built once and
 * then reused. setPlaylist, next, previous and togglePlay change the playlist or the play flag and
 * then go through prepare or setPlaying, which end in notifyListeners so registered tasks can
 * react. reset empties both the playlist and the player's item list. Each player mutation is
 * preceded by verifyThread, so callers must stay on the thread the player expects.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import cz.milionar.plugin.Handle;
import cz.milionar.plugin.PluginHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public final class MusicPlayer {
    public final PluginHost host;
    public final ItemFactory itemFactory;
    public boolean playing = false;
    public boolean prepared = false;
    public final Playlist playlist = new Playlist();
    /**
     * Run each time playback is switched on, before the player is told to play.
     */
    public Task audioFocus = new DefaultTask((byte) 2);
    /**
     * Insertion-ordered set of tasks run by notifyListeners; adding the same task twice stores it
     * only once.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final Handle lifecycleHandle;
    public final Handler handler;
    /**
     * Null until the first prepare that finds a current entry; seekTo and getDuration handle the
     * null case.
     */
    public IPlayer player;
    
    public MusicPlayer(PluginHost host, ItemFactory itemFactory) {
        this.host = host;
        this.itemFactory = itemFactory;
        this.handler = new Handler(Looper.getMainLooper());
        // Registers a lifecycle callback with the host device and keeps the returned handle.
        this.lifecycleHandle = host.device().lifecycle(new LifecycleCallback(this, (byte) 0));
    }

    /**
     * Loads the playlist's current JSON entry into the player, then applies playing.
     * Without a current entry it calls reset instead, so an index outside the list clears
     * everything.
     */
    public final void prepare(boolean playing) {
        IPlayer player;
        JSONObject jSONObjectC;
        Object currentItem = this.playlist.getCurrent();
        jSONObjectC = (JSONObject) currentItem;
        if (jSONObjectC == null) {
            reset();
            return;
        }
        IPlayer player2 = this.player;
        // On first use the player gets an HTTP source factory that sends the host's Authorization
        // value with every request. Later calls reuse that player and only replace its sources.
        if (player2 == null) {
            PluginHost host = this.host;
            PlayerBuilder builder = new PlayerBuilder(host.context());
            HttpSourceFactory httpFactory = new HttpSourceFactory((byte) 8);
            Map headers = Collections.singletonMap("Authorization", host.net().authorization());
            httpFactory.setDefaultRequestHeaders(headers);
            DefaultExtractors extractors = new DefaultExtractors();
            MediaSourceProvider sourceProvider = new MediaSourceProvider(httpFactory, extractors);
            // checkState rejects a builder that has already been built, and built is set right
            // after the source supplier is installed, so this builder is used only once.
            Assertions.checkState(!builder.built);
            builder.sourceFactorySupplier = new FixedSupplier(sourceProvider, (byte) 1);
            Assertions.checkState(!builder.built);
            builder.built = true;
            IPlayer created = new IPlayer(builder);
            created.addAnalyticsListener(new Analytics(2));
            created.listeners.add(new PlaybackListener(this));
            this.player = created;
            player = created;
        } else {
            player = player2;
        }
        ParserSettingsBuilder clipBuilder = new ParserSettingsBuilder();
        List listEmptyList = Collections.EMPTY_LIST;
        ArrayFrozenList emptyList = ArrayFrozenList.EMPTY;
        StateBuilder stateBuilder = new StateBuilder();
        TransformSettings transform = TransformSettings.DEFAULT;

        // The stream path is derived from the entry's id: id 42 gives "stream/42", which
        // itemFactory turns into an absolute URL. A missing id reads as 0 through optInt.
        String streamPath = "stream/" + jSONObjectC.optInt("id");
        String url = this.itemFactory.absoluteUrl(streamPath);
        // When absoluteUrl yields null, the media key is created without playback properties.
        Uri uri = url == null ? null : Uri.parse(url);

        String trackId = String.valueOf(jSONObjectC.optInt("id"));

        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = PluralUtil.title(jSONObjectC);
        metadataBuilder.artist = jSONObjectC.optString("artist");
        MediaOptions metadata = new MediaOptions(metadataBuilder);
        PlaybackProperties properties = uri != null
                ? new PlaybackProperties(uri, null, null, listEmptyList, emptyList, Constants.TIME_UNSET)
                : null;
        // Only one media key is created per prepare, so the player holds only the current track
        // and next or previous move through Playlist rather than through the player's own queue.
        ArrayFrozenList items = ImmutableList.of(new MediaKey(trackId, new ParserSettings(clipBuilder), properties,
                new StateSnapshot(stateBuilder), metadata, transform));
        player.verifyThread();
        ArrayList sources = new ArrayList();
        for (int i = 0; i < items.size; i++) {
            sources.add(player.sourceFactory.create((MediaKey) items.get(i)));
        }
        // The new sources replace whatever the player held. prepare then starts loading, and
        // setPlaying applies playing and notifies listeners.
        player.setSources(sources);
        player.prepare();
        setPlaying(playing);
    }

    /**
     * An empty list is ignored, and the previous playlist stays in place. itemIndex is clamped to
     * at most the last position, so index 7 with 5 items becomes 4. The shuffle order is then
     * rebuilt or cleared around that index, and playback starts.
     */
    public final void setPlaylist(List list, int itemIndex, boolean shuffle) {
        Playlist IPlayList = playlist;
        if (list.isEmpty()) {
            return;
        }
        int index = Ranges.coerceAtMost(itemIndex, list.size() - 1);
        IPlayList.shuffled = shuffle;
        IPlayList.items = list;
        IPlayList.index = index;
        if (shuffle) {
            // Must come after the index is assigned, because the shuffle order begins with the
            // current index.
            IPlayList.shuffleOrder = IPlayList.createShuffleOrder(list.size(), IPlayList.index);
        } else {
            IPlayList.shuffleOrder = null;
        }
        prepare(true);
    }

    // Stops playback and removes every media item from the player.
    public final void reset() {
        // The playlist is cleared first, so getCurrent reports nothing even when no player exists.
        Playlist IPlayList = this.playlist;
        IPlayList.items = EmptyLists.INSTANCE;
        IPlayList.index = 0;
        IPlayList.shuffleOrder = null;
        this.playing = false;
        IPlayer player = this.player;
        if (player != null) {
            player.verifyThread();
            player.stopInternal(null);
        }
        IPlayer player2 = this.player;
        if (player2 != null) {
            ArrayList arrayList = player2.holders;
            player2.verifyThread();
            int size = arrayList.size();
            // min is the number of holders to drop, which here is all of them. With no holders,
            // the player's list is left as it is.
            int min = Math.min(Integer.MAX_VALUE, size);
            if (size > 0 && min != 0) {
                PlayerState state = player2.playbackInfo;
                int windowIndex = player2.windowIndexOf(state);
                long contentPosition = player2.contentPositionOf(state);
                Timeline timeline = state.timeline;
                player2.pendingAcks++;
                // Removes from the end so that the lower indices stay valid while the list
                // shrinks.
                for (int i = min - 1; i >= 0; i--) {
                    arrayList.remove(i);
                }
                ShuffleIndices shuffleOrder = player2.shuffleOrder;
                int[] iArr = shuffleOrder.shuffled;
                int[] iArr2 = new int[iArr.length - min];
                int length = iArr.length;
                int iMax = 0;
                // Rebuilds the shuffle indices without the removed range. Entries below min are
                // dropped, later ones shift down by min, and negative entries are kept. For
                // shuffled [2, 0, 3, 1] and min 2, the result is [0, 1].
                for (int i2 = 0; i2 < length; i2++) {
                    int i3 = iArr[i2];
                    if (i3 < 0 || i3 >= min) {
                        iArr2[i2 - iMax] = i3 >= 0 ? i3 - min : i3;
                    } else {
                        iMax++;
                    }
                }
                // The new order gets a Random seeded from the old order's next value.
                player2.shuffleOrder = new ShuffleIndices(iArr2, new Random(shuffleOrder.random.nextLong()));
                ShuffleTimeline shuffleTimelineW = new ShuffleTimeline(player2.holders, player2.shuffleOrder);
                Pair pairQ;
                // When both timelines have items, the old position is mapped to its period. If
                // that period is gone, the next surviving period plays from its window's default
                // position; if none survives, no window is chosen.
                if (!timeline.isEmpty() && !shuffleTimelineW.isEmpty()) {
                    pairQ = timeline.getPeriodPositionUs(player2.window, player2.period, windowIndex,
                            Constants.msToUs(contentPosition));
                    Object obj = pairQ.first;
                    if (shuffleTimelineW.getIndexOfPeriod(obj) == -1) {
                        int iT = InternalPlayer.resolveSubsequentPeriod(player2.window, player2.period, 0, false, obj,
                                timeline, shuffleTimelineW);
                        if (iT != -1) {
                            TimelineWindow window = player2.window;
                            shuffleTimelineW.getWindow(iT, window, 0L);
                            pairQ = player2.resolvePosition(shuffleTimelineW, iT, Constants.usToMs(window.defaultPositionUs));
                        } else {
                            pairQ = player2.resolvePosition(shuffleTimelineW, -1, Constants.TIME_UNSET);
                        }
                    }
                } else {
                    int i4;
                    // An old timeline with items and an empty new one gives window -1 and the
                    // value one above Long.MIN_VALUE. Otherwise the old window index and content
                    // position are kept.
                    if (!timeline.isEmpty() && shuffleTimelineW.isEmpty()) {
                        i4 = -1;
                        contentPosition = Constants.TIME_UNSET;
                    } else {
                        i4 = windowIndex;
                    }
                    pairQ = player2.resolvePosition(shuffleTimelineW, i4, contentPosition);
                }
                PlayerState newState = player2.maskTimeline(state, shuffleTimelineW, pairQ);
                int i5 = newState.playbackState;
                // If the removed range held the current window and no later period survives, the
                // masked state becomes 4, unless it was already 1 or 4.
                if (i5 != 1 && i5 != 4 && windowIndex >= 0 && windowIndex < min) {
                    Object obj2 = state.periodId.periodUid;
                    if (InternalPlayer.resolveSubsequentPeriod(player2.window, player2.period, 0, false, obj2, timeline,
                            shuffleTimelineW) == -1) {
                        newState = IPlayer.withPlaybackState(newState, 4);
                    }
                }
                InternalPlayer internalPlayer = player2.internalPlayer;
                ShuffleIndices newShuffleOrder = player2.shuffleOrder;
                MessageHandler messageHandler = internalPlayer.handler;
                PooledMessage message = MessageHandler.obtain();
                // The internal player receives the removed count and the new shuffle order. The
                // public state is then updated, with a flag telling whether the current period
                // changed.
                message.message = messageHandler.handler.obtainMessage(20, 0, min, newShuffleOrder);
                message.sendToTarget();
                player2.updateState(newState, 0, !newState.periodId.periodUid.equals(player2.playbackInfo.periodId.periodUid), 4,
                        player2.positionUsOf(newState), -1);
            }
        }
        // Listeners are notified even when there was no player.
        notifyListeners();
    }

    /**
     * Does nothing while no track is current.
     */
    public final void togglePlay() {
        if (this.playlist.getCurrent() != null) {
            setPlaying(!playing);
        }
    }

    /**
     * Returns at once when there is no player. It seeks only when the player reports a positive
     * duration, and it clamps j into that range: with duration 180000, 200000 becomes 180000 and
     * -5 becomes 0. Listeners are notified whether or not a seek happened.
     */
    public final void seekTo(long j) {
        IPlayer player = this.player;
        if (player == null) {
            return;
        }
        if (player.getDuration() > 0) {
            long jK = player.getDuration();
            if (0L > jK) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + jK
                        + " is less than minimum 0.");
            }
            if (j < 0L) {
                j = 0L;
            } else if (j > jK) {
                j = jK;
            }
            player.seekTo(j);
        }
        notifyListeners();
    }

    public final Subscription addListener(Task task) {
        this.listeners.add(task);
        return new Subscription(this, task, (byte) 3);
    }

    /**
     * Steps back through the shuffle order, or through the natural order built from
     * IntRange(0, size − 1, 1) when not shuffled. It wraps from the first entry to the last
     * whether or not repeat is set. For order [2, 0, 3, 1], index 2 moves to 1 and index 3 moves
     * to 0.
     */
    public final void previous() {
        Integer numValueOf;
        Playlist IPlayList = this.playlist;
        if (((List) IPlayList.items).isEmpty()) {
            numValueOf = null;
        } else {
            List listInt = (ArrayList) IPlayList.shuffleOrder;
            if (listInt == null) {
                Collection collection = (List) IPlayList.items;
                listInt = CollectionsKt.toMutableList(new IntRange(0, collection.size() - 1, 1));
            }
            int iIndexOf = listInt.indexOf(IPlayList.index);
            // A position of -1, meaning the index is not in the order, is treated like position 0
            // and wraps to the end.
            if (iIndexOf <= 0) {
                iIndexOf = listInt.size();
            }
            numValueOf = ((Number) listInt.get(iIndexOf - 1)).intValue();
            IPlayList.index = numValueOf;
        }
        if (numValueOf != null) {
            prepare(true);
        }
    }

    /**
     * Turning playback on first claims the foreground for "music" and runs audioFocus; turning it
     * off does neither. The flag is stored even without a player, and listeners are always
     * notified.
     */
    public final void setPlaying(boolean playing) {
        if (playing) {
            this.host.ui().claimForeground("music");
            this.audioFocus.execute();
        }
        this.playing = playing;
        IPlayer player = this.player;
        if (player != null) {
            player.verifyThread();
            player.setPlayWhenReady(1, playing);
        }
        notifyListeners();
    }

    /**
     * Advances through the same order as previous. Past the last entry it wraps to the first only
     * when repeat is set; otherwise it stops playback and leaves the index unchanged. An empty
     * list also just stops playback.
     */
    public final void next() {
        Integer numValueOf;
        Playlist IPlayList = this.playlist;
        if (((List) IPlayList.items).isEmpty()) {
            numValueOf = null;
        } else {
            List listInt = (ArrayList) IPlayList.shuffleOrder;
            if (listInt == null) {
                Collection collection = (List) IPlayList.items;
                listInt = CollectionsKt.toMutableList(new IntRange(0, collection.size() - 1, 1));
            }
            // An index missing from the order gives indexOf -1, so this picks the first entry.
            numValueOf = (Integer) CollectionsKt.getOrNull(listInt.indexOf(IPlayList.index) + 1, listInt);
            if (numValueOf != null) {
                IPlayList.index = numValueOf.intValue();
            } else if (IPlayList.repeat) {
                numValueOf = ((Number) listInt.get(0)).intValue();
                IPlayList.index = numValueOf.intValue();
            }
        }
        if (numValueOf != null) {
            prepare(true);
        } else {
            setPlaying(false);
        }
    }

    /**
     * Returns the current entry's id, 0 when the field is absent, or null when there is no current
     * entry.
     */
    public final Integer getCurrentId() {
        JSONObject object = (JSONObject) this.playlist.getCurrent();
        if (object != null) {
            return Integer.valueOf(object.optInt("id"));
        }
        return null;
    }

    /**
     * Uses the player's duration when it is positive. Otherwise it takes the entry's "duration"
     * times 1000, truncated, so 212.5 gives 212500, and 0 when neither value is known.
     */
    public final long getDuration() {
        IPlayer player = this.player;
        if (player != null) {
            Long lValueOf = Long.valueOf(player.getDuration());
            if (lValueOf.longValue() <= 0) {
                lValueOf = null;
            }
            if (lValueOf != null) {
                return lValueOf.longValue();
            }
        }
        JSONObject object = (JSONObject) this.playlist.getCurrent();
        return (long) (1000 * (object != null ? object.optDouble("duration", 0.0d) : 0.0d));
    }

    /**
     * Runs every registered task once, iterating a list built from the set.
     */
    public final void notifyListeners() {
        Iterator it = CollectionsKt.toList(this.listeners).iterator();
        while (it.hasNext()) {
            ((Task) it.next()).execute();
        }
    }
}
