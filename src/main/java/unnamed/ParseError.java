/*
 * The failed outcome of a computation whose result is kept as a plain Object: callers test
 * "instanceof ParseError" and fall back to a default.
 */
package unnamed;

public final class ParseError {
    public final Throwable exception;

    public ParseError(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
