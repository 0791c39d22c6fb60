/*
 * Bundles a track, its sample table and its TrackOutput, and fixes per-track flags from the
 * type id and sample MIME type when constructed. format and sampleCount are left for later
 * assignment.
 */
package unnamed;

import java.util.Objects;

public final class TrackContext {
    public final boolean isAvcTrack;
    public final boolean isAtsc35Track;
    public final TrackInfoSource track;
    public final SampleSource sampleTable;
    public final TrackOutput trackOutput;
    public final TrueHdReader trueHdReader;
    public Format format;
    public int sampleCount;

    public TrackContext(TrackInfoSource track, SampleSource sampleTable, TrackOutput trackOutput) {
        this.track = track;
        this.sampleTable = sampleTable;
        this.trackOutput = trackOutput;
        int trackTypeId = track.type;
        Format trackFormat = track.format;
        isAvcTrack = trackTypeId == 2;
        // Both MIME checks tolerate a null sampleMimeType; a TrueHdReader is created only for
        // audio/true-hd, and the field is null for every other track.
        isAtsc35Track = Objects.equals(trackFormat.sampleMimeType, "application/x-itut-t35");
        trueHdReader = ("audio/true-hd".equals(trackFormat.sampleMimeType)) ? new TrueHdReader() : null;
    }
}
