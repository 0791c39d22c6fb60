/*
 * Where a media key's media comes from: uri, MIME type, DRM settings, stream keys, subtitles and
 * the duration in milliseconds when known beforehand (else TIME_UNSET). Value equality.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class PlaybackProperties {
    public final Uri uri;
    public final String mimeType;
    public final Object drm;
    public final List streamKeys;
    public final ImmutableList subtitles;
    public final long durationMs;

    public PlaybackProperties(Uri uri, String mimeType, Object drm, List streamKeys, ImmutableList subtitles, long durationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PlaybackProperties)) {
            return false;
        }
        PlaybackProperties other = (PlaybackProperties) obj;
        return uri.equals(other.uri) && Objects.equals(mimeType, other.mimeType) && Objects.equals(drm, other.drm)
                && streamKeys.equals(other.streamKeys) && subtitles.equals(other.subtitles) && durationMs == other.durationMs;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(uri, mimeType, drm, streamKeys, subtitles, durationMs);
    }
}
