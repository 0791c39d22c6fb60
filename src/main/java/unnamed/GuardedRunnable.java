/*
 * Posts a Task to a Handler so that it runs only while its screen is still open.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final LoadFlag closed;
    public final Task task;

    // Tag 9 is the only kind.
    public GuardedRunnable(LoadFlag closed, Task task, byte tag) {
        this.closed = closed;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.closed.value) {
            this.task.execute();
        }
    }
}
