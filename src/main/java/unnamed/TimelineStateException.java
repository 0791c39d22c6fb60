/*
 * Pairs an IllegalStateException cause with an Extra and passes both to ExtraException.
 */
package unnamed;

public final class TimelineStateException extends ExtraException {
    public TimelineStateException(IllegalStateException cause, Extra extra) {
        super(cause, extra);
    }
}
