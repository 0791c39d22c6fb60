/*
 * Listener for the loads of a media period: told when each load starts and finishes.
 */
package unnamed;

public interface LoadEventListener {
    void onLoadStarted(int windowIndex, Object periodId, LoadEventInfo load, MediaLoadData data);

    void onLoadFinished(int windowIndex, Object periodId, LoadEventInfo load, MediaLoadData data);
}
