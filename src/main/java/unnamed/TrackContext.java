/*
 * Bundles a track's type info, sample source and TrackOutput, and fixes per-track flags from the
 * type id and sample MIME type when constructed. format and sampleCount are left for later
 * assignment.
 */
package unnamed;

import java.util.Objects;

public final class TrackContext {
    public final boolean isAvcTrack;
    public final boolean isAtsc35Track;
    public final TrackInfoSource trackType;
    public final SampleSource trackInfo;
    public final TrackOutput sampleReader;
    public final TrueHdReader trueHdReader;
    public Format format;
    public int sampleCount;

    public TrackContext(TrackInfoSource trackType, SampleSource trackInfo, TrackOutput sampleReader) {
        this.trackType = trackType;
        this.trackInfo = trackInfo;
        this.sampleReader = sampleReader;
        int trackTypeId = trackType.type;
        Format trackFormat = trackType.format;
        isAvcTrack = trackTypeId == 2;
        // Both MIME checks tolerate a null sampleMimeType; a TrueHdReader is created only for
        // audio/true-hd, and the field is null for every other track.
        isAtsc35Track = Objects.equals(trackFormat.sampleMimeType, "application/x-itut-t35");
        trueHdReader = ("audio/true-hd".equals(trackFormat.sampleMimeType)) ? new TrueHdReader() : null;
    }
}
