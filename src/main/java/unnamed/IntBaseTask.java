/*
 * A source of random ints: nextInt2(until) yields a value from 0 to until - 1. DEFAULT draws from
 * a per-thread Random, and a subclass that does not draw its own values takes them from DEFAULT.
 */
package unnamed;

public abstract class IntBaseTask {
    public static final IntBaseTask DEFAULT = new ThreadLocalRandomProvider();

    public IntBaseTask(int unused) {
    }

    public int nextInt2(int until) {
        return DEFAULT.nextInt2(until);
    }
}
