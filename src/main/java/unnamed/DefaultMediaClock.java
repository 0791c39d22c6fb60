/*
 * The player's media clock: a renderer (source) may supply the clock (sourceClock); while none
 * does, the standalone clock runs.
 */
package unnamed;

public final class DefaultMediaClock {
    public BaseRenderer source;
    public MediaClock sourceClock;
    public boolean standalone = true;
}
