/*
 * A period in the player's queue: its info, its sample streams (one slot per renderer), its
 * renderer-time offset, whether it is prepared, and the next holder.
 */
package unnamed;

public final class PeriodHolder {
    public final MediaPeriodInfo info;
    public final Stream[] streams;
    public final long offset;
    public boolean prepared;
    public PeriodHolder next;

    public PeriodHolder(MediaPeriodInfo info, Stream[] streams, long offset) {
        this.info = info;
        this.streams = streams;
        this.offset = offset;
    }

    /** The start position in renderer time. */
    public final long startPosition() {
        return this.info.startPosition + this.offset;
    }
}
