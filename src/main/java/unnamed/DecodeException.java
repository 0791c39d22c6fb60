/*
 * A decoder failure, stored by BufferDecoder and rethrown to its callers.
 */
package unnamed;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
