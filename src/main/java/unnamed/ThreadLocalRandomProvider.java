/*
 * Supplies a Random taken from a per-thread holder, so each calling thread gets its own instance;
 * a missing value fails with a NullPointerException.
 */
package unnamed;

import java.util.Objects;
import java.util.Random;

public final class ThreadLocalRandomProvider extends ThreadLocalRandomBase {
    public final ThreadLocalHolder threadLocalRandom;

    public ThreadLocalRandomProvider() {
        this.threadLocalRandom = new ThreadLocalHolder();
    }

    @Override
    public final Random random() {
        return (Random) Objects.requireNonNull(this.threadLocalRandom.get());
    }
}
