/*
 * One binary search for a seek target: the time and byte bounds found so far around it.
 */
package unnamed;

public final class SearchState {
    public final long targetUs;
    public final long bytesPerStep;
    public long floorTimeUs;
    public long ceilingTimeUs;
    public long floorPosition;
    public long ceilingPosition;

    public SearchState(long targetUs, long ceilingTimeUs, long floorPosition, long ceilingPosition, long bytesPerStep) {
        this.targetUs = targetUs;
        this.ceilingTimeUs = ceilingTimeUs;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.bytesPerStep = bytesPerStep;
    }

    /** Where to look next: the target's place between the bounds, one step early, kept within them. */
    public long nextPosition() {
        if (floorPosition + 1 >= ceilingPosition || floorTimeUs + 1 >= ceilingTimeUs) {
            return floorPosition;
        }
        double bytesPerUs = (double) (ceilingPosition - floorPosition) / (ceilingTimeUs - floorTimeUs);
        long estimate = floorPosition + (long) ((targetUs - floorTimeUs) * bytesPerUs) - bytesPerStep;
        return Math.max(floorPosition, Math.min(estimate, ceilingPosition - 1));
    }
}
