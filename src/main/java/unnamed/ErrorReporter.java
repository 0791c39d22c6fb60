/*
 * Passes player errors to the listener it was made with.
 */
package unnamed;

public final class ErrorReporter {
    public final PlayerListener listener;

    public ErrorReporter(PlayerListener listener) {
        this.listener = listener;
    }
}
