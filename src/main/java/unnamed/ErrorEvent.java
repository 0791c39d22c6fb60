/*
 * An engine playback error: its type (2 unexpected), cause and error code (1003 timeout).
 */
package unnamed;

public final class ErrorEvent extends StatusEvent {
    public final int type;
    public final int errorCode;

    public ErrorEvent(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
