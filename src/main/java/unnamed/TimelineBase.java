/*
 * An unseekable seek map of the given duration (possibly unset): every seek goes to the start.
 */
package unnamed;

public class TimelineBase extends SeekMapImpl {
    public TimelineBase(long durationUs) {
        super(durationUs, new long[0], new long[0]);
    }
}
