/*
 * The track selector's result: for each renderer a configuration (null when disabled) and a
 * TrackSelection (null when none).
 */
package unnamed;

public final class SelectionResult {
    public final Object[] configurations;
    public final Object[] selections;

    public SelectionResult(Object[] configurations, TrackSelection[] selections) {
        this.configurations = configurations;
        this.selections = selections;
    }

    public final boolean isEnabled(int index) {
        return this.configurations[index] != null;
    }
}
