/*
 * Audio offload preferences of the track-selection settings: a mode and two required features,
 * compared by value.
 */
package unnamed;

public final class Stats {
    public int mode;
    public boolean gaplessRequired;
    public boolean speedChangeRequired;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Stats)) {
            return false;
        }
        Stats other = (Stats) o;
        return mode == other.mode && gaplessRequired == other.gaplessRequired
                && speedChangeRequired == other.speedChangeRequired;
    }

    @Override
    public final int hashCode() {
        return ((mode + 31) * 31 + (gaplessRequired ? 1 : 0)) * 31 + (speedChangeRequired ? 1 : 0);
    }
}
