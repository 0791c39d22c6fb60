/*
 * Holds a position, speed and duration. The no-argument constructor sets all three to near-minimum
 * sentinels, while the int constructor leaves them at zero.
 */
package unnamed;

public final class TimestampState {
    public long positionUs;
    public float speed;
    public long durationUs;

    public TimestampState() {
        this.positionUs = Constants.TIME_UNSET;
        this.speed = -3.4028235E38f;
        this.durationUs = Constants.TIME_UNSET;
    }

    public TimestampState(int unused) {
    }
}
