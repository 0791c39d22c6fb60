/*
 * Two callbacks: one receives a SourceInfo, the other a MediaPeriod.
 */
package unnamed;

public interface SourceListener {
    void onSourceReady(SourceInfo info);
    void onSourceRemoved(MediaPeriod ref);
}
