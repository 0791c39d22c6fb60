/*
 * Holds one Random for each thread that asks for it.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new Random();
    }
}
