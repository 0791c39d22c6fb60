/*
 * An event handed to each listener of a ListenerSet.
 */
package unnamed;

public interface ListenerEvent {
    void accept(Object listener);
}
