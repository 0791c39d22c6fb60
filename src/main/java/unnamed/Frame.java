/*
 * A decoder's counters, handed to a FrameListener as one report; readers synchronize on it.
 */
package unnamed;

public final class Frame {
}
