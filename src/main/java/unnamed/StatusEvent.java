/*
 * A playback error, as reported to PlayerListener.onPlayerError.
 */
package unnamed;

public class StatusEvent extends Exception {
    public StatusEvent(Throwable cause) {
        super(cause);
    }
}
