/*
 * Lookup of cues by index and by time in microseconds.
 */
package unnamed;

import java.util.List;

public interface CueSet {
    int getCueCount();

    int getCueIndexForTime(long timeUs);

    long getCueTimeUs(int index);

    List getCuesAtTimeUs(long timeUs);
}
