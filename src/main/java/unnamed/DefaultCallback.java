/*
 * Executor that runs each task at once on the calling thread; INSTANCE is shared.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DefaultCallback implements Executor {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
