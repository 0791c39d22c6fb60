/*
 * Told that an action has finished.
 */
package unnamed;

public interface DoneCallback {
    void onDone();
}
