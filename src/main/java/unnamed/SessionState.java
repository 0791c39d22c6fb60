/*
 * Description of one load, passed to a Visitor; no field of it is read.
 */
package unnamed;

public final class SessionState {
}
