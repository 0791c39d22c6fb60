/*
 * Ties a MusicPlayer to the host's Context by registering a ReflectiveCallback that refers to
 * this object and the name update. The Subscription returned by addListener is kept in
 * updateHandle.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import cz.milionar.plugin.PluginHost;

import org.json.JSONObject;

public final class MediaSessionBinder {

    public final MusicPlayer player;
    public final Context context;
    public final Subscription updateHandle;
    public MediaSession mediaSession;

    public MediaSessionBinder(PluginHost host, MusicPlayer player) {
        this.player = player;
        this.context = host.context();
        this.updateHandle = player.addListener(new ReflectiveCallback(0, this, MediaSessionBinder.class, "update", "update()V", (byte) 5));
    }

    /**
     * Mirrors the music player into a media session, made while a track is current and released
     * when there is none; SessionCallback kind 0 takes its buttons.
     */
    public final void update() {
        MusicPlayer player = this.player;
        JSONObject track = (JSONObject) player.playlist.getCurrent();
        MediaSession session = this.mediaSession;
        if (track == null) {
            if (session != null) {
                session.release();
            }
            this.mediaSession = null;
            return;
        }
        if (session == null) {
            session = new MediaSession(this.context, "milionar-music");
            session.setCallback(new SessionCallback(this, (byte) 0));
            this.mediaSession = session;
        }
        session.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, PluralUtil.title(track))
                .putString(MediaMetadata.METADATA_KEY_ARTIST, track.optString("artist")).putString(MediaMetadata.METADATA_KEY_ALBUM, track.optString("album"))
                .putLong(MediaMetadata.METADATA_KEY_DURATION, player.getDuration()).build());
        IPlayer engine = player.player;
        session.setPlaybackState(new PlaybackState.Builder().setState(player.playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                engine != null ? engine.currentPosition() : 0L, player.playing ? 1.0f : 0.0f)
                .setActions(PlaybackState.ACTION_STOP | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY_PAUSE).build());
        session.setActive(true);
    }
}
