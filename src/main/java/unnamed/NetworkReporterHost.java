/*
 * Metrics reporter of one playback session: network events go to playbackSession, and the
 * RequestTracker tells it which session became active.
 */
package unnamed;

import android.media.metrics.PlaybackSession;

public final class NetworkReporterHost {
    public final PlaybackSession playbackSession;
    public String activeSessionKey;

    public NetworkReporterHost(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }

    public final void onActive(PlaybackEvent event, String key) {
        this.activeSessionKey = key;
    }
}
