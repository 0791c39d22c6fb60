/*
 * Stand-in for a media source of the bundled playback engine: the media key, the headers its
 * requests would carry, and a one-window timeline whose duration is the key's, when it has one.
 * It loads nothing.
 */
package unnamed;

import java.util.Map;

public final class StandInSource implements ResultSource {
    public final MediaKey key;
    public final Map headers;
    public final Object uid = new Object();
    public final PlaylistTimeline timeline;

    public StandInSource(MediaKey key, Map headers) {
        this.key = key;
        this.headers = headers;
        long durationUs = key.source == null ? Constants.TIME_UNSET : Constants.msToUs(key.source.durationMs);
        this.timeline = new PlaylistTimeline(durationUs, false, false, key);
    }

    @Override
    public final Object fetch() {
        return uid;
    }

    @Override
    public final Timeline fetchMeta() {
        return timeline;
    }
}
