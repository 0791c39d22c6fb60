/*
 * A media period: what a media source creates to play one of its periods.
 */
package unnamed;

public interface MediaPeriod extends SourceInfo {
}
