/*
 * A clock exposing settable playback parameters and a position; by default it never reports end of
 * stream.
 */
package unnamed;

public interface MediaClock {
  public default boolean isEndOfStream() {
    return false;
  }
  
  public abstract PlaybackParameters getPlaybackParameters();
  
  public abstract void setPlaybackParameters(PlaybackParameters playbackParameters);
  
  public abstract long getPositionUs();
}
