/*
 * Description of one load, passed to a LoadEventListener; no field of it is read.
 */
package unnamed;

public final class LoadEventInfo {
}
