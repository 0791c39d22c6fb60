/*
 * The points (time, byte position) to seek to for a time: the last one at or before it and the
 * next one, the same point twice when there is no other.
 */
package unnamed;

public final class SeekPoints {
    public final long firstTimeUs;
    public final long firstPosition;
    public final long secondTimeUs;
    public final long secondPosition;

    public SeekPoints(long firstTimeUs, long firstPosition, long secondTimeUs, long secondPosition) {
        this.firstTimeUs = firstTimeUs;
        this.firstPosition = firstPosition;
        this.secondTimeUs = secondTimeUs;
        this.secondPosition = secondPosition;
    }
}
