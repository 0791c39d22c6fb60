/*
 * Base type that holds the TrackOutput passed to it at construction.
 */
package unnamed;

public abstract class BaseHolder {
    public final TrackOutput output;

    public BaseHolder(TrackOutput output) {
        this.output = output;
    }
}
