/*
 * A seeker's view of its stream: the data end position (duration slot, -1 unknown), the data
 * start position, the time at a byte position, and the average bitrate.
 */
package unnamed;

public interface SeekMapBase {
    long getDurationUs();

    long getPositionInFirstPeriodUs();

    long getAdjustedSeekPositionUs(long position);

    int getNextWindowIndex();
}
