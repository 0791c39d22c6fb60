/*
 * Listener for the loads of a media period: told when each load starts and finishes.
 */
package unnamed;

public interface Visitor {
    void onLoadStarted(int windowIndex, Object periodId, SessionState load, Handle2 data);

    void onLoadFinished(int windowIndex, Object periodId, SessionState load, Handle2 data);
}
