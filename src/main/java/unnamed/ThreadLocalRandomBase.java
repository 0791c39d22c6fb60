/*
 * A random source backed by the calling thread's ThreadLocalRandom. nextInt2(i) yields a value
 * from 0 to i − 1 and throws when i ≤ 0. Subclasses may override random().
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class ThreadLocalRandomBase extends IntBaseTask {

    @Override
    public final int nextInt2(int i) {
        return random().nextInt(i);
    }

    public Random random() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }

    public ThreadLocalRandomBase() {
        super(0);
    }
}
