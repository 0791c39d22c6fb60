/*
 * Kotlin error(): showMessage and fail end the calling task with an IllegalStateException.
 */
package unnamed;

public final class TaskListener {
    public static void showMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
