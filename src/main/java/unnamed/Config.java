/*
 * The one radio state shared by the radio screens, the now-playing card and the radio media
 * session: the live broadcast tuned in (details, its timeline marks, title) or the recording
 * loaded, the radio's own player, and the tasks in listeners run on every change. While a stream is
 * set it ticks each second (run), and a live broadcast is read again from the server every 5 s.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.PluginHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Config implements Runnable {
    public final PluginHost host;
    public final VinylClient client;
    public final ArrayList listeners = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public IPlayer player;
    /**
     * The stream loaded; null while no radio plays.
     */
    public String streamUrl;
    /**
     * The live broadcast tuned in; null for a recording.
     */
    public JSONObject details;
    public String stationName;
    /**
     * Timeline entries (kind track or speech, atSec) of the broadcast or recording.
     */
    public JSONArray marks = new JSONArray();
    /**
     * Seconds into the broadcast at the player's position 0.
     */
    public double progress;
    public double duration;
    public boolean playing;
    /**
     * Set while the radio now-playing screen is open, which hides the floating card.
     */
    public boolean screenOpen;
    /**
     * "live:<id>" or "recording:<sessionId>" of what is loaded.
     */
    public String currentKey;
    public int ticks;

    public Config(PluginHost host, VinylClient client) {
        this.host = host;
        this.client = client;
    }

    public final JSONArray chat() {
        return this.marks;
    }

    public final boolean isLive() {
        return this.details != null;
    }

    // Seconds into the broadcast: where the stream started plus the player's position.
    public final double position() {
        IPlayer player = this.player;
        return this.progress + (player != null ? player.currentPosition() / 1000.0 : 0.0);
    }

    // Takes a live broadcast's state and its position (positionSec); one that is not the current
    // one is tuned in, and its stream starts there.
    public final void tuneIn(JSONObject broadcast) {
        String id = broadcast.optString("id");
        JSONArray marks = broadcast.optJSONArray("marks");
        boolean tuned = ("live:" + id).equals(this.currentKey);
        IPlayer player = this.player;
        this.details = broadcast;
        this.stationName = broadcast.optString("title");
        this.marks = marks != null ? marks : new JSONArray();
        this.progress = broadcast.optDouble("positionSec", 0.0) - (tuned && player != null ? player.currentPosition() / 1000.0 : 0.0);
        if (!tuned) {
            this.currentKey = "live:" + id;
            load((String) this.client.baseUrl + "radio/broadcast/" + id + "/stream", true);
        } else {
            notifyChanged();
        }
    }

    // A newer state of the broadcast tuned in (poll, skip, chat answers); others are dropped.
    public final void refresh(JSONObject broadcast) {
        if (("live:" + broadcast.optString("id")).equals(this.currentKey)) {
            tuneIn(broadcast);
        }
    }

    // Plays url in the radio's player, made on first use with the host's Authorization header.
    public final void load(String url, boolean play) {
        IPlayer player = this.player;
        if (player == null) {
            PlayerBuilder builder = new PlayerBuilder(this.host.context());
            HttpSourceFactory httpFactory = new HttpSourceFactory((byte) 8);
            httpFactory.setDefaultRequestHeaders(Collections.singletonMap("Authorization", this.host.net().authorization()));
            builder.sourceFactorySupplier = new FixedSupplier(new MediaSourceProvider(httpFactory, new DefaultExtractors()), (byte) 1);
            builder.built = true;
            player = new IPlayer(builder);
            this.player = player;
        }
        ArrayList sources = new ArrayList();
        sources.add(player.sourceFactory.create(new MediaKey(url, new ParserSettings(new ParserSettingsBuilder()),
                new PlaybackProperties(Uri.parse(url), null, null, Collections.EMPTY_LIST, ArrayFrozenList.EMPTY, -9223372036854775807L),
                new StateSnapshot(new StateBuilder()), new MediaOptions(new MetadataBuilder()), TransformSettings.DEFAULT)));
        player.setSources(sources);
        player.prepare();
        player.setPlayWhenReady(1, play);
        this.streamUrl = url;
        this.duration = 0.0;
        this.playing = play;
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, 1000L);
        notifyChanged();
    }

    public final void togglePlay() {
        this.playing = !this.playing;
        IPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(1, this.playing);
        }
        notifyChanged();
    }

    // Only the creator's skip is taken by the server.
    public final void skipNext() {
        JSONObject details = this.details;
        if (details != null) {
            this.client.submitTask(new RadioCall(this.client, "POST", "radio/broadcast/" + details.optString("id") + "/skip", null),
                    new MethodHolder(1, this, Config.class, "refresh", "refresh(Lorg/json/JSONObject;)V", (byte) 2), new RadioParamConverter((byte) 3));
        }
    }

    // Stops the radio; the server is told the listener has gone.
    public final void leave() {
        JSONObject details = this.details;
        if (details != null) {
            this.client.submitTask(new RadioCall(this.client, "POST", "radio/broadcast/" + details.optString("id") + "/leave", null),
                    new RadioParamConverter((byte) 3), new RadioParamConverter((byte) 3));
        }
        IPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(1, false);
        }
        this.streamUrl = null;
        this.details = null;
        this.marks = new JSONArray();
        this.currentKey = null;
        this.playing = false;
        this.handler.removeCallbacks(this);
        notifyChanged();
    }

    public final void notifyChanged() {
        Iterator it = CollectionsKt.toList(this.listeners).iterator();
        while (it.hasNext()) {
            ((Task) it.next()).execute();
        }
    }

    // The tick: redraws while playing and reads a live broadcast again every 5 s.
    @Override
    public final void run() {
        JSONObject details = this.details;
        if (details != null) {
            int ticks = this.ticks + 1;
            this.ticks = ticks;
            if (ticks % 5 == 0) {
                this.client.submitTask(new RadioCall(this.client, "GET", "radio/broadcast/" + details.optString("id"), null),
                        new MethodHolder(1, this, Config.class, "refresh", "refresh(Lorg/json/JSONObject;)V", (byte) 2), new RadioParamConverter((byte) 3));
            }
        }
        if (this.playing) {
            notifyChanged();
        }
        this.handler.postDelayed(this, 1000L);
    }
}
