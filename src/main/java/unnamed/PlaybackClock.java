/*
 * Keeps a position that advances with elapsed real time once started, scaled by the current speed.
 * positionUs is the base and realtimeAnchorMs is the elapsed-realtime moment that base was taken.
 * getPositionUs adds the scaled time since the anchor to the base. There is no stop, so after start
 * the position keeps moving.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A {@link MediaClock} whose position advances in real time according to its {@link
 * PlaybackParameters}.
 */
public final class PlaybackClock implements MediaClock {

  public long positionUs;
  public PlaybackParameters playbackParams;
  public long realtimeAnchorMs;
  public boolean started;

  /** Sets the position to the specified value. */
  public void setPosition(long positionUs) {
    this.positionUs = positionUs;
    if (started) {
      // Re-anchoring makes the new value the base, so time elapsed before the call is not added
      // again.
      realtimeAnchorMs = SystemClock.elapsedRealtime();
    }
  }

  // MediaClock implementation.

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return playbackParams;
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters playbackParams) {
    if (started) {
      // Store the current position as the new base, in case the playback speed changes.
      setPosition(getPositionUs());
    }
    this.playbackParams = playbackParams;
  }

  @Override
  public long getPositionUs() {
    long positionUs = this.positionUs;
    if (started) {
      long elapsedSinceBaseMs = SystemClock.elapsedRealtime() - realtimeAnchorMs;
      PlaybackParameters playbackParams = this.playbackParams;
      // At normal speed the elapsed milliseconds go through Constants.toMediaDuration; at any
      // other speed they are multiplied by speedMillis.
      return (playbackParams.speed == 1.0F
          ? Constants.toMediaDuration(elapsedSinceBaseMs)
          : elapsedSinceBaseMs * playbackParams.speedMillis) + positionUs;
    }
    return positionUs;
  }

  /**
   * Starts the clock. Does nothing if the clock is already started.
   */
  public void start() {
    if (!started) {
      realtimeAnchorMs = SystemClock.elapsedRealtime();
      started = true;
    }
  }
}
