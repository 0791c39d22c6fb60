/*
 * Routes media-session transport commands to one of two owners chosen by kind. With kind 0 the
 * owner is a MediaSessionBinder, and its MusicPlayer is driven. With any other kind
 * the owner is a MediaSessionController, and its Config state is driven. Seek, previous and stop
 * have no Config mapping and fall back to the framework's default handling.
 */
package unnamed;

import android.media.session.MediaSession;

import org.json.JSONObject;

public final class SessionCallback extends MediaSession.Callback {
    public final byte kind;
    public final Object owner;

    public SessionCallback(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                MusicPlayer player = ((MediaSessionBinder) owner).player;
                if (player.playing) {
                    // Pause calls setPlaying(false) on the controller but togglePlay on Config.
                    // Both calls are guarded by the playing flag, so a pause while already paused
                    // does nothing.
                    player.setPlaying(false);
                }
                break;
            default:
                Config state = ((MediaSessionController) owner).state;
                if (state.playing) {
                    state.togglePlay();
                }
                break;
        }
    }

    @Override
    public final void onPlay() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                MusicPlayer player = ((MediaSessionBinder) owner).player;
                // The guard matters because togglePlay would pause a source that is already
                // playing.
                if (!player.playing) {
                    player.togglePlay();
                }
                break;
            default:
                Config state = ((MediaSessionController) owner).state;
                if (!state.playing) {
                    state.togglePlay();
                }
                break;
        }
    }

    @Override
    public final void onSeekTo(long pos) {
        switch (this.kind) {
            case 0:
                ((MediaSessionBinder) this.owner).player.seekTo(pos);
                break;
            default:
                super.onSeekTo(pos);
                break;
        }
    }

    @Override
    public final void onSkipToNext() {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ((MediaSessionBinder) owner).player.next();
                break;
            default:
                Config state = ((MediaSessionController) owner).state;
                // On the Config path, skipping only works for a live station whose current item
                // has "mine" set to true. Any other request is ignored.
                if (state.isLive()) {
                    JSONObject currentItem = state.details;
                    if (currentItem != null && currentItem.optBoolean("mine")) {
                        state.skipNext();
                    }
                }
                break;
        }
    }

    @Override
    public final void onSkipToPrevious() {
        switch (this.kind) {
            case 0:
                ((MediaSessionBinder) this.owner).player.previous();
                break;
            default:
                super.onSkipToPrevious();
                break;
        }
    }

    @Override
    public final void onStop() {
        switch (this.kind) {
            case 0:
                ((MediaSessionBinder) this.owner).player.reset();
                break;
            default:
                super.onStop();
                break;
        }
    }
}
