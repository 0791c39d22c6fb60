/*
 * The session a plug-in state is attached to.
 */
package unnamed;

public interface SessionHandle {
}
