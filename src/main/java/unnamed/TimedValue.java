/*
 * Immutable pair of an index and a long timestamp; the constructor takes the index first.
 */
package unnamed;

public final class TimedValue {

    public final long timestamp;
    public final int index;

    public TimedValue(int index, long timestamp) {
        this.timestamp = timestamp;
        this.index = index;
    }
}
