/*
 * The period of a timeline state at a position.
 */
package unnamed;

public interface PeriodInfo {
}
