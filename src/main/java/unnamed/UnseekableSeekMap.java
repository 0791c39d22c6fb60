/*
 * An unseekable seek map of unknown duration.
 */
package unnamed;

public final class UnseekableSeekMap extends TimelineBase {
    public UnseekableSeekMap() {
        super(Constants.TIME_UNSET);
    }
}
