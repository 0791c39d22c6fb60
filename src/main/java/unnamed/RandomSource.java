/*
 * A source of random ints: nextInt(until) yields a value from 0 to until - 1. DEFAULT draws from
 * a per-thread Random, and a subclass that does not draw its own values takes them from DEFAULT.
 */
package unnamed;

public abstract class RandomSource {
    public static final RandomSource DEFAULT = new ThreadLocalRandomProvider();

    public int nextInt(int until) {
        return DEFAULT.nextInt(until);
    }
}
