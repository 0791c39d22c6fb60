/*
 * The window index and media period id that load events are reported for.
 */
package unnamed;

public final class WindowPeriodPair {
    public final int first;
    public final Object second;

    public WindowPeriodPair(int first, Object second) {
        this.first = first;
        this.second = second;
    }
}
