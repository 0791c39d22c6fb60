/*
 * Describes a timeline state by its duration, dynamic flag and the period at a position.
 * isPlaceholder is false unless an implementation overrides it.
 */
package unnamed;

public interface PlaceholderState {

    long getDurationUs();

    boolean isDynamic();

    PeriodInfo getPeriod(long positionUs);

    /** Returns whether this is a placeholder. */
    default boolean isPlaceholder() {
        return false;
    }
}
