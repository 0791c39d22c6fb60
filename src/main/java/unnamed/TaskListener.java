/*
 * Ends the calling task with an IllegalStateException, with or without a message.
 */
package unnamed;

public final class TaskListener {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
