/*
 * Builder of a StateSnapshot. new StateBuilder() starts every field unset (TIME_UNSET times,
 * -Float.MAX_VALUE speed and volume); new StateBuilder(0) leaves them at zero for the caller to
 * overwrite.
 */
package unnamed;

public final class StateBuilder {
    public long startTime;
    public long endTime;
    public long position;
    public float speed;
    public float volume;

    public StateBuilder() {
        this.startTime = Constants.TIME_UNSET;
        this.endTime = Constants.TIME_UNSET;
        this.position = Constants.TIME_UNSET;
        this.speed = -Float.MAX_VALUE;
        this.volume = -Float.MAX_VALUE;
    }

    public StateBuilder(int unused) {
    }
}
