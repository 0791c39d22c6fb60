/*
 * Hands out track ids for one stream: firstId, then each next one increment further on.
 */
package unnamed;

public final class TrackIdGenerator {
    public final int firstId;
    public final int increment;
    public int trackId = Integer.MIN_VALUE;

    public TrackIdGenerator(int firstId, int increment) {
        this.firstId = firstId;
        this.increment = increment;
    }

    public int generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstId : trackId + increment;
        return trackId;
    }
}
