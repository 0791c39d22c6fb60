/*
 * The text cues shown at the current position, as reported to PlayerListener.onCues.
 */
package unnamed;

public final class CueGroup {
}
