/*
 * Creates threads for an executor, all carrying the same fixed name given at construction; no
 * other thread setting is changed.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, this.name);
    }
}
