/*
 * The window index and media period id that load events are reported for.
 */
package unnamed;

public final class RangePair {
    public final int first;
    public final Object second;

    public RangePair(int first, Object second) {
        this.first = first;
        this.second = second;
    }
}
