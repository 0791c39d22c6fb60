/*
 * Supplies the vinyl now-playing screen to the plugin host. open marks the player prepared,
 * renders at once, schedules a ScreenTicker one second later and subscribes a
 * ScreenUpdateListener. It passes the shared closed flag, main handler, ticker and subscription to
 * the returned handle. render reads the playlist and player, builds the header, transport buttons,
 * extra toggles and queue row as JSON, and shows the result through the sink.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VinylPlayerScreen implements ScreenSource {
    public final PluginHost host;
    public final MusicPlayer player;
    public final ItemFactory screenBuilder;

    public VinylPlayerScreen(PluginHost host, MusicPlayer player, ItemFactory screenBuilder) {
        this.host = host;
        this.player = player;
        this.screenBuilder = screenBuilder;
    }

    // Builds the now-playing screen from the player state and pushes it to the sink.
    public static final void render(VinylPlayerScreen screen, LoadFlag closed, Handler mainHandler, ScreenSink sink,
            String screenId) {
        try {
            MusicPlayer player = screen.player;
            ItemFactory screenBuilder = screen.screenBuilder;
            Playlist state = player.playlist;
            JSONObject track = (JSONObject) player.playlist.getCurrent();
            // With no current track nothing is shown; a ScreenTask of kind 13 is posted to the
            // main thread instead.
            if (track == null) {
                mainHandler.post(new ScreenTask(closed, screen, (byte) 13));
                return;
            }
            long duration = player.getDuration();
            IPlayer engine = player.player;
            long position;
            // Without a player engine, the position is taken as 0.
            if (engine != null) {
                position = engine.currentPosition();
            } else {
                position = 0L;
            }
            // Button order is previous, play/pause, next. The toggle's label and icon follow
            // player.playing, and it is the only button passed true.
            JSONArray transport = new JSONArray()
                    .put(screenBuilder.button("previous", "common.previous", "skip_back", false));
            String toggleLabel;
            String toggleIcon;
            if (player.playing) {
                toggleLabel = "common.pause";
                toggleIcon = "pause";
            } else {
                toggleLabel = "common.play";
                toggleIcon = "play";
            }
            JSONArray buttons = transport.put(screenBuilder.button("toggle", toggleLabel, toggleIcon, true))
                    .put(screenBuilder.button("next", "common.next", "skip_forward", false));
            JSONArray more = new JSONArray()
                    .put(ItemFactory.createItem(screenBuilder, "shuffle", screenBuilder.text("vinyl.shuffle", null),
                            "shuffle", state.shuffled, 16))
                    .put(ItemFactory.createItem(screenBuilder, "repeat", screenBuilder.text("player.repeat", null),
                            "repeat", state.repeat, 16))
                    .put(ItemFactory.createItem(screenBuilder, "back", screenBuilder.text("kodiRemote.back", null),
                            "rotate_ccw", false, 24))
                    .put(ItemFactory.createItem(screenBuilder, "forward",
                            screenBuilder.text("kodiRemote.forward", null), "rotate_cw", false, 24));
            // Empty artist or album values are dropped before joining with " · ", so a track with
            // only an album shows just the album, and one with neither gives an empty subtitle
            // line.
            Iterable artistAlbum = ArrayUtil.listOf(new String[]{track.optString("artist"), track.optString("album")});
            ArrayList<Object> subtitleParts = new ArrayList<>();
            for (Object part : artistAlbum) {
                if (((String) part).length() > 0) {
                    subtitleParts.add(part);
                }
            }
            String[] plotLines = new String[2];
            plotLines[0] = CollectionUtil.joinToString(subtitleParts, " \u00b7 ", null);
            JSONObject view = new JSONObject().put("key", "vinyl-player")
                    .put("kicker", screenBuilder.text("player.nowPlaying", null))
                    .put("title", PluralUtil.title(track));
            String positionText = CommonUtil.formatTime(position);
            String durationText = CommonUtil.formatTime(duration);
            plotLines[1] = new StringBuilder(positionText).append(" / ").append(durationText).toString();
            // The plot is the subtitle and the "position / duration" line joined by a newline,
            // with empty lines left out.
            Iterable plotParts = ArrayUtil.listOf(plotLines);
            ArrayList<Object> plotItems = new ArrayList<>();
            for (Object part : plotParts) {
                if (((String) part).length() > 0) {
                    plotItems.add(part);
                }
            }
            // Progress is a whole percent computed in long arithmetic before the int cast, so
            // position 30000 of duration 120000 gives 25. A non-positive duration sends JSON null,
            // which avoids division by zero.
            JSONObject content = view.put("plot", CollectionUtil.joinToString(plotItems, "\n", null))
                    .put("backdrop", screenBuilder.absoluteUrl(track.optString("coverPath")))
                    .put("progress", duration > 0L ? Integer.valueOf((int) (position * 100L / duration)) : JSONObject.NULL)
                    .put("buttons", buttons).put("more", more);
            List queue = (List) state.items;
            JSONArray sections = new JSONArray();
            JSONObject queueSection = screenBuilder.trackRow("queue", screenBuilder.text("player.queue", null),
                    queue, null);
            // Marks the queue item at the playlist index as selected; an index outside the row's
            // items yields null, and nothing is marked.
            JSONObject current = queueSection.getJSONArray("items").optJSONObject(state.index);
            if (current != null) {
                current.put("selected", true);
            }
            JSONArray sectionList = sections.put(queueSection);
            sink.show(ItemFactory.screen(screenBuilder, screenId, "READY", content, sectionList, null, 32));
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ScreenHandle open(String screenId, ScreenSink sink) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LoadFlag closed = new LoadFlag();
        ScreenTicker ticker = new ScreenTicker(this, closed, mainHandler, sink, screenId);
        MusicPlayer player = this.player;
        // Listeners learn the player is prepared before the first render. The ticker and update
        // listener are registered only after the first screen is shown.
        player.prepared = true;
        player.notifyListeners();
        render(this, closed, mainHandler, sink, screenId);
        mainHandler.postDelayed(ticker, 1000L);
        Subscription listener = player.addListener(new ScreenUpdateListener(this, closed, mainHandler, sink, screenId));
        return new ScreenHandleImpl(this, closed, mainHandler, ticker, listener);
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original throwable propagates as
     * is; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
