/*
 * A renderer whose stream may be switched before the next period starts (a metadata renderer).
 */
package unnamed;

public abstract class ContinuousTrack extends BaseRenderer {
}
