/*
 * Seek map from an index of byte positions and their times (both ascending); it is seekable when
 * the index has an entry.
 */
package unnamed;

public class SeekMapImpl {
    public final long durationUs;
    public final LongArray positions;
    public final LongArray timesUs;

    public SeekMapImpl(long durationUs, long[] positions, long[] timesUs) {
        this.durationUs = durationUs;
        this.positions = new LongArray(positions, positions.length);
        this.timesUs = new LongArray(timesUs, timesUs.length);
    }

    public boolean isSeekable() {
        return timesUs.size > 0;
    }

    public SeekPoints getSeekPoints(long timeUs) {
        if (timesUs.size == 0) {
            return new SeekPoints(0L, 0L, 0L, 0L);
        }
        int i = Constants.binarySearchFloor(timesUs, timeUs);
        long time = timesUs.valueAt(i);
        long position = positions.valueAt(i);
        if (time >= timeUs || i == timesUs.size - 1) {
            return new SeekPoints(time, position, time, position);
        }
        return new SeekPoints(time, position, timesUs.valueAt(i + 1), positions.valueAt(i + 1));
    }
}
