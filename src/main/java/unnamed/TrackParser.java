/*
 * The MP4 extractor state that ItemFilter reads: its flags (0x800 keeps media tracks only) and
 * the track outputs that receive closed captions.
 */
package unnamed;

public final class TrackParser {
    public int flags;
    public TrackOutput[] sink;
}
