/*
 * A decoder failure that carries the details (Extra) of the codec that failed.
 */
package unnamed;

public class ExtraException extends DecodeException {
    public final Extra extra;

    public ExtraException(Throwable cause, Extra extra) {
        super("Decoder failed", cause);
        this.extra = extra;
    }
}
