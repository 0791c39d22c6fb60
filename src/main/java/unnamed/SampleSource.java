/*
 * The sample table of an MP4 track, held by its TrackContext.
 */
package unnamed;

public final class SampleSource {
}
