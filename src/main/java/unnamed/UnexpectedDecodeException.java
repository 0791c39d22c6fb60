/*
 * A runtime error or out-of-memory error thrown inside a decode call, wrapped as a DecodeException.
 */
package unnamed;

public final class UnexpectedDecodeException extends DecodeException {
    public UnexpectedDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
