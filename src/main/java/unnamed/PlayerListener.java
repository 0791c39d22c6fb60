/*
 * Callback interface for player changes such as playback state, play-when-ready, errors, position
 * jumps, media transitions, tracks, cues, metadata and video or surface size. Every method has an
 * empty default body, so an implementation overrides only the events it needs.
 */
package unnamed;

public interface PlayerListener {

  default void onIsPlayingChanged(boolean isPlaying){};
  
  default void onLoadingChanged(boolean isLoading) {}
  
  default void onRepeatModeChanged(int repeatMode) {}
  
  default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
  
  default void onPlaybackStateChanged(int playbackState) {}
  
  default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
  
  default void onAudioSessionIdChanged(int audioSessionId) {}
  
  default void onCues(CueGroup cueGroup) {}
  
  default void onMediaItemTransition(MediaKey mediaItem) {}
  
  default void onMediaMetadataChanged(MediaOptions mediaMetadata) {}
  
  default void onMetadata(Metadata metadata) {}
  
  /**
   * Here the reason comes first, ahead of the new flag; onPlayWhenReadyReasonChanged uses the same
   * order.
   */
  default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
  
  default void onPlayWhenReadyReasonChanged(int reason, boolean playWhenReady) {}
  
  default void onPlayerError(StatusEvent error) {}
  
  default void onPlayerErrorChanged(StatusEvent error) {}
  
  /**
   * Receives the position both before and after the jump, so listeners can compare them without
   * keeping their own state.
   */
  default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {}
  
  default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

  default void onFormatChanged(PlaybackParameters playbackParameters) {}
  
  default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
  
  default void onSurfaceSizeChanged(int width, int height) {}
  
  default void onTimelineChanged(ErrorEvent timeline, int reason) {}
  
  default void onTracksInfoChanged(ImmutableList tracksInfo){};
  
  default void onVideoSizeChanged(VideoSize videoSize) {}

  default void onSeekProcessed(){};
}
