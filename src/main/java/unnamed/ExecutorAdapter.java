/*
 * Wraps an ExecutorService as a plain Executor, passing each command straight through, and also
 * holds a TaskListener.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorAdapter implements Executor {

    public final ExecutorService executor;
    public final TaskListener taskListener;

    public ExecutorAdapter(ExecutorService executor, TaskListener taskListener) {
        this.executor = executor;
        this.taskListener = taskListener;
    }

    @Override
    public final void execute(Runnable command) {
        // Rejection and shutdown behavior are whatever the wrapped service does.
        this.executor.execute(command);
    }

}
