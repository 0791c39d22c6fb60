/*
 * Stand-in for the bundled playback engine's player (also reached as ke, Playback, PlaybackEngine
 * and the radio's AudioPlayer). It keeps its sources as holders, a play flag and a PlaybackClock
 * for the position; the duration is unknown unless a source's timeline gives one. prepare goes
 * ready at once, playback ends at the duration, and listeners hear state, play-flag and playing
 * changes and errors. It loads, decodes and outputs nothing; all runs on the creating looper.
 */
package unnamed;

import android.os.Handler;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Random;

public final class IPlayer extends Player {
    public static final MediaPeriodId NO_PERIOD = new MediaPeriodId(new Object(), -1L);

    public final ListenerSet listeners = new ListenerSet();
    public final MediaSourceProvider sourceFactory;
    public final ArrayList holders = new ArrayList();
    public ShuffleIndices shuffleOrder = new ShuffleIndices(new int[0], new Random());
    /** Messages sent to the internal player and not yet handled. */
    public int pendingAcks;
    public final InternalPlayer internalPlayer = new InternalPlayer(this);
    public final PlaybackClock clock = new PlaybackClock();
    public final Runnable ender = new Runnable() {
        @Override
        public void run() {
            clock.setPosition(Constants.msToUs(getDuration()));
            apply(now(4), isPlaying());
        }
    };

    public IPlayer(PlayerBuilder builder) {
        this.sourceFactory = (MediaSourceProvider) builder.sourceFactorySupplier.get();
        clock.setPlaybackParameters(PlaybackParameters.DEFAULT);
        this.playbackInfo = state(new ShuffleTimeline(holders, shuffleOrder), null, 1);
    }

    public final void addAnalyticsListener(Analytics listener) {
    }

    /** Replaces the sources; the first plays from 0, at once unless the player is idle. */
    public final void setSources(ArrayList sources) {
        holders.clear();
        holders.addAll(sources);
        int[] order = new int[sources.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        shuffleOrder = new ShuffleIndices(order, new Random(shuffleOrder.random.nextLong()));
        ShuffleTimeline timeline = new ShuffleTimeline(holders, shuffleOrder);
        clock.setPosition(0L);
        int playbackState = playbackInfo.playbackState == 1 ? 1 : timeline.isEmpty() ? 4 : 3;
        apply(state(timeline, resolvePosition(timeline, 0, 0L), playbackState), isPlaying());
    }

    public final void prepare() {
        if (playbackInfo.playbackState == 1) {
            apply(now(playbackInfo.timeline.isEmpty() ? 4 : 3), isPlaying());
        }
    }

    public final void stopInternal(ErrorEvent error) {
        apply(now(1), isPlaying());
        if (error != null) {
            listeners.send(10, l -> ((PlayerListener) l).onPlayerError(error));
        }
    }

    public final void setPlayWhenReady(int reason, boolean playWhenReady) {
        boolean wasPlaying = isPlaying();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            listeners.send(5, l -> ((PlayerListener) l).onPlayWhenReadyChanged(reason, playWhenReady));
        }
        apply(playbackInfo, wasPlaying);
    }

    /** Moves the clock; a seek back from the end makes the player ready again. */
    public final void seekTo(long positionMs) {
        clock.setPosition(Constants.msToUs(positionMs));
        int playbackState = playbackInfo.playbackState;
        apply(now(playbackState == 4 && positionMs < getDuration() ? 3 : playbackState), isPlaying());
    }

    @Override
    public final long currentPosition() {
        long positionMs = Constants.usToMs(clock.getPositionUs());
        long durationMs = getDuration();
        return durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs;
    }

    public final long contentPositionOf(PlayerState state) {
        return Constants.usToMs(positionUsOf(state));
    }

    /**
     * The period position of a window position in timeline (its first window, at the default
     * position, for -1 or a window past the end); for an empty timeline it only remembers the
     * masking position and gives null.
     */
    public final Pair resolvePosition(Timeline timeline, int windowIndex, long positionMs) {
        if (timeline.isEmpty()) {
            maskingWindowIndex = windowIndex;
            maskingWindowPositionMs = positionMs == Constants.TIME_UNSET ? 0L : positionMs;
            return null;
        }
        if (windowIndex == -1 || windowIndex >= timeline.size()) {
            windowIndex = 0;
            positionMs = Constants.TIME_UNSET;
        }
        return timeline.getPeriodPositionUs(window, period, windowIndex, Constants.msToUs(positionMs));
    }

    public final PlayerState maskTimeline(PlayerState state, Timeline timeline, Pair position) {
        return state(timeline, position, state.playbackState);
    }

    public static PlayerState withPlaybackState(PlayerState s, int playbackState) {
        return new PlayerState(s.timeline, s.periodId, s.loadingPeriodId, playbackState, s.playbackSuppressionReason,
                s.positionUs, s.bufferedPositionUs, s.totalBufferedDurationUs);
    }

    /** Takes a masked state; the clock moves to positionUs. The stand-in reports only the state. */
    public final void updateState(PlayerState state, int timelineChangeReason, boolean periodChanged, int discontinuityReason,
            long positionUs, int transitionReason) {
        boolean wasPlaying = isPlaying();
        clock.setPosition(positionUs);
        apply(state, wasPlaying);
    }

    public final boolean isPlaying() {
        return playWhenReady && playbackInfo.playbackState == 3;
    }

    public final PlayerState state(Timeline timeline, Pair position, int playbackState) {
        MediaPeriodId id = position == null ? NO_PERIOD : new MediaPeriodId(position.first, -1L);
        long positionUs = position == null ? 0L : (Long) position.second;
        return new PlayerState(timeline, id, id, playbackState, 0, positionUs, positionUs, 0L);
    }

    /** The current state with another playback state, at the clock's position. */
    public final PlayerState now(int playbackState) {
        PlayerState s = playbackInfo;
        long positionUs = clock.getPositionUs();
        return new PlayerState(s.timeline, s.periodId, s.loadingPeriodId, playbackState, 0, positionUs, positionUs, 0L);
    }

    /** Stores the state, runs the clock and the end timer while playing, and tells listeners. */
    public final void apply(PlayerState state, boolean wasPlaying) {
        int oldPlaybackState = playbackInfo.playbackState;
        playbackInfo = state;
        boolean playing = isPlaying();
        if (playing) {
            clock.start();
        } else {
            clock.setPosition(clock.getPositionUs());
            clock.started = false;
        }
        Handler handler = internalPlayer.handler.handler;
        handler.removeCallbacks(ender);
        long durationMs = getDuration();
        if (playing && durationMs > 0) {
            handler.postDelayed(ender, Math.max(0L, durationMs - currentPosition()));
        }
        if (state.playbackState != oldPlaybackState) {
            listeners.send(4, new IntValueSetter(state.playbackState));
        }
        if (playing != wasPlaying) {
            listeners.send(7, l -> ((PlayerListener) l).onIsPlayingChanged(playing));
        }
    }
}
