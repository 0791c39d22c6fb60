/*
 * Two callbacks: one receives a SourceInfo, the other a MediaPeriodRef.
 */
package unnamed;

public interface SourceListener {
    void onSourceReady(SourceInfo info);
    void onSourceRemoved(MediaPeriodRef ref);
}
