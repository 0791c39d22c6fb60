/*
 * Timestamp adjuster: turns 90 kHz stream timestamps into microseconds on one timeline, where the
 * first timestamp seen maps to startUs. reset starts over with a new start time.
 */
package unnamed;

public final class TimestampAdjuster {
    public long startUs;
    /** The first stream timestamp seen, in microseconds; TIME_UNSET until then. */
    public long firstTimestampUs;
    public long lastTimestampUs;

    public TimestampAdjuster(long startUs) {
        reset(startUs);
    }

    public synchronized void reset(long startUs) {
        this.startUs = startUs;
        this.firstTimestampUs = Constants.TIME_UNSET;
        this.lastTimestampUs = Constants.TIME_UNSET;
    }

    /** The last adjusted timestamp, TIME_UNSET before the first. */
    public synchronized long getLastSampleTimestamp() {
        return lastTimestampUs;
    }

    /** Adjusts a 90 kHz timestamp; the first one fixes the offset. */
    public synchronized long adjustTimestamp(long timestamp) {
        if (firstTimestampUs == Constants.TIME_UNSET) {
            firstTimestampUs = timestamp * 1000L / 90L;
        }
        lastTimestampUs = toTimeUs(timestamp);
        return lastTimestampUs;
    }

    /** A 90 kHz timestamp on this timeline, without fixing or recording anything. */
    public synchronized long toTimeUs(long timestamp) {
        long offset = firstTimestampUs == Constants.TIME_UNSET ? 0L : firstTimestampUs;
        return timestamp * 1000L / 90L - offset + startUs;
    }
}
