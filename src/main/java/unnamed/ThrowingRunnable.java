/*
 * An action with no result that may fail with ActionException.
 */
package unnamed;

public interface ThrowingRunnable {
    void run() throws ActionException;
}
