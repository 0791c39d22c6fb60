/*
 * The checked failure of a ThrowingRunnable.
 */
package unnamed;

public class ActionException extends Exception {
    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
