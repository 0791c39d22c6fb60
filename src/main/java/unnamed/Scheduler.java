/*
 * Owner of ListenerHolders: calls back their listeners on their executors.
 */
package unnamed;

public interface Scheduler {
}
