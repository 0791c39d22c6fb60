/*
 * Pairs an Executor and an owning Scheduler with a Callback held only weakly, so this holder never
 * keeps the listener alive, and readers must handle a cleared reference.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class ListenerHolder {
    public final Executor executor;
    public final Scheduler owner;
    public final WeakReference listenerRef;

    public ListenerHolder(Scheduler owner, WeakCallback listener, Executor executor) {
        this.owner = owner;
        this.listenerRef = new WeakReference<>(listener);
        this.executor = executor;
    }
}
