/*
 * An event handed to each listener of a ListenerSet.
 */
package unnamed;

public interface Consumer2 {
    void accept(Object listener);
}
