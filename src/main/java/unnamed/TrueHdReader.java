/*
 * Regroups the samples of a Dolby TrueHD track; held by its TrackContext.
 */
package unnamed;

public final class TrueHdReader {
}
