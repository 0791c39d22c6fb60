/*
 * A playback position before or after a discontinuity, as reported to PlayerListener.onPositionDiscontinuity.
 */
package unnamed;

public final class PositionInfo {
}
