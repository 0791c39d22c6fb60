/*
 * Source exposing settable playback parameters and a duration; by default it never reports end of
 * stream.
 */
package unnamed;

public interface TrackSource {
  public default boolean isEndOfStream() {
    return false;
  }
  
  public abstract PlaybackParameters getFormat();
  
  public abstract void setFormat(PlaybackParameters paramPlaybackParameters);
  
  public abstract long getDuration();
}
