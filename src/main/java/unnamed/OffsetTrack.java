/*
 * A renderer that is told where its final stream ends (a text renderer).
 */
package unnamed;

public abstract class OffsetTrack extends BaseRenderer {
    public long streamEndPosition = Constants.TIME_UNSET;
}
