/*
 * A listener a ListenerHolder holds weakly.
 */
package unnamed;

public interface WeakCallback {
}
