/*
 * A random source backed by the calling thread's ThreadLocalRandom. nextInt(until) yields a
 * value from 0 to until − 1 and throws when until ≤ 0. Subclasses may override random().
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class ThreadLocalRandomBase extends RandomSource {
    @Override
    public final int nextInt(int until) {
        return random().nextInt(until);
    }

    public Random random() {
        return ThreadLocalRandom.current();
    }
}
