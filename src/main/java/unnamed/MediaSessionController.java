/*
 * Mirrors the radio player's Config state into an Android MediaSession so the system media
 * controls show the current song and playback status. The constructor adds a callback for update()
 * to the state's listeners. Each update either releases the session when no stream URL is set, or
 * creates the session on demand and pushes title, artist, album, position and allowed actions.
 * Metadata is resent only when its joined key changes, while the playback state is set on every
 * call. Creating a session also schedules releaseTask on a main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.PluginHost;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MediaSessionController {

    public final Config state;
    public final Context context;
    public final Subscription updater;
    /**
     * Null while no stream is set; update() creates it on demand and releases it when the stream
     * URL goes null.
     */
    public MediaSession session;
    /**
     * Last title|artist|album key sent; starting empty guarantees that the first real key, which
     * always contains "|", differs.
     */
    public String lastMetadataKey;

    public final Handler handler;
    public final DelayedTask releaseTask;

    public MediaSessionController(PluginHost host, Config state) {
        this.state = state;
        this.context = host.context();
        this.lastMetadataKey = "";
        ReflectiveCallback updateCallback = new ReflectiveCallback(0, this, MediaSessionController.class, "update", "update()V", (byte) 6);
        state.listeners.add(updateCallback);
        this.updater = new Subscription(state, updateCallback, (byte) 4);
        this.handler = new Handler(Looper.getMainLooper());
        this.releaseTask = new DelayedTask(this, (byte) 3);
    }

    public final void update() {
        Config state = this.state;
        String streamUrl = state.streamUrl;
        // Clearing the key here makes the next stream resend its metadata.
        if (streamUrl == null) {
            MediaSession mediaSession = this.session;
            if (mediaSession != null) {
                mediaSession.release();
            }
            this.session = null;
            this.lastMetadataKey = "";
            return;
        }
        JSONObject streamData = state.details;
        JSONObject songData = (JSONObject) LyricsUtils.findAtTime(state.chat(), state.position()).first;
        String hostText = "";
        JSONObject hosts;
        String joinedHosts;
        if (streamData != null && (hosts = streamData.optJSONObject("hosts")) != null) {
            // Blank names are dropped, so "Ana" and "" give "Ana", while "Ana" and "Bo" give "Ana
            // & Bo".
            Iterable names = ArrayUtil.listOf(new String[]{hosts.optString("name"), hosts.optString("name2")});
            ArrayList nonEmptyNames = new ArrayList<>();
            for (Object name : names) {
                if (((String) name).length() > 0) {
                    nonEmptyNames.add(name);
                }
            }
            joinedHosts = CollectionUtil.joinToString(nonEmptyNames, " & ", null);
        } else {
            joinedHosts = null;
        }
        if (joinedHosts != null) {
            hostText = joinedHosts;
        }
        // A missing "mine" flag counts as false, so skipping stays off.
        boolean canSkip = state.isLive() && streamData != null && streamData.optBoolean("mine");
        MediaSession session = this.session;
        if (session == null) {
            session = new MediaSession(this.context, "milionar-radio");
            session.setCallback(new SessionCallback(this, (byte) 1));
            this.session = session;
            // Removing any pending releaseTask first keeps a single one queued, due 2000 ms after
            // the session is created.
            this.handler.removeCallbacks(this.releaseTask);
            this.handler.postDelayed(this.releaseTask, 2000L);
        }
        // A missing or empty song title falls back to the station name.
        String title = songData != null ? songData.optString("title") : null;
        if (title != null) {
            if (title.length() <= 0) {
                title = null;
            }
            if (title == null) {
                title = state.stationName;
            }
        } else {
            title = state.stationName;
        }
        String songArtist = songData != null ? songData.optString("artist") : null;
        // A non-empty song artist replaces the host text.
        if (songArtist != null) {
            String artist = null;
            if (songArtist.length() > 0) {
                artist = songArtist;
            }
            if (artist != null) {
                hostText = artist;
            }
        }
        String str = title + "|" + hostText + "|" + state.stationName;
        // Metadata is rebuilt only when the key changes; the playback state below is sent every
        // time.
        if (!str.equals(this.lastMetadataKey)) {
            this.lastMetadataKey = title + "|" + hostText + "|" + state.stationName;
            session.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).putString(MediaMetadata.METADATA_KEY_ARTIST, hostText).putString(MediaMetadata.METADATA_KEY_ALBUM, state.stationName).build());
        }
        // Pause, play and play/pause are always offered; skip to next only when allowed.
        long actions = PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PLAY_PAUSE | (canSkip ? PlaybackState.ACTION_SKIP_TO_NEXT : 0L);
        // Seconds become milliseconds, e.g. 12.5 s gives 12500; speed is 1 when playing and 0 when
        // paused.
        session.setPlaybackState(new PlaybackState.Builder().setState(state.playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, (long) (state.position() * 1000.0d), state.playing ? 1.0f : 0.0f).setActions(actions).build());
        session.setActive(true);
    }
}
