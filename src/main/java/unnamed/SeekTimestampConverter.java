/*
 * Seek-time converter of the program stream seeker (kind 6, the only kind made): a seek's target
 * is its time itself.
 */
package unnamed;

public final class SeekTimestampConverter {
    public SeekTimestampConverter(byte kind, boolean unused) {
    }

    public long toTargetTime(long timeUs) {
        return timeUs;
    }
}
