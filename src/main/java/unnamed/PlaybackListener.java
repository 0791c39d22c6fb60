/*
 * The music player's listener on its engine: a track that has ended (state 4) moves the playlist
 * on; any other state change is passed to the player's own listeners.
 */
package unnamed;

public final class PlaybackListener implements PlayerListener {
    public final MusicPlayer controller;

    public PlaybackListener(MusicPlayer controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 4) {
            this.controller.next();
        } else {
            this.controller.notifyListeners();
        }
    }
}
