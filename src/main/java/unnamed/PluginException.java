/*
 * DecodeException subtype that forwards a message, and optionally a cause, straight to its
 * superclass.
 */
package unnamed;

public final class PluginException extends DecodeException {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
