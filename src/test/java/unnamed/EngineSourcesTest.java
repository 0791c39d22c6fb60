/*
 * Tests media sources, timelines, session tracking, stall detection and player event plumbing
 * under Robolectric. Child is a fake source that publishes a one-period timeline when prepared and
 * records each createPeriod call and each released period. The masking tests check that the outer
 * source keeps showing its placeholder uid while the child sees the real one. Other tests drive
 * RequestTracker, PositionTracker, message sending, audio callbacks and HandlerDispatcher
 * directly, with fake clocks and the main looper.
 */
package unnamed;

import static org.junit.Assert.*;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class EngineSourcesTest {
    /**
     * The period uid that every SinglePeriodTimeline here reports; the wrapper test checks that
     * wrapped periods keep it.
     */
    static final Object REAL_UID = SinglePeriodTimeline.PERIOD_UID;

    /**
     * Builds a MediaKey with the given id, default settings and no playback properties.
     */
    static MediaKey key(String id) {
        return new MediaKey(id, new ParserSettings(new ParserSettingsBuilder()), null, new StateSnapshot(new StateBuilder()),
                MediaOptions.DEFAULT, TransformSettings.DEFAULT);
    }

    /** A child source that publishes a one-window timeline of durationUs when prepared. */
    static final class Child extends MediaSource {
        final MediaKey key = key("child");
        final long durationUs;
        /**
         * These record the arguments of each createPeriod call in order, so a test can check the
         * id and the start position the child received.
         */
        final ArrayList<MediaPeriodId> ids = new ArrayList<>();
        final ArrayList<Long> positions = new ArrayList<>();
        final ArrayList<MediaPeriod> released = new ArrayList<>();

        Child(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override public MediaKey getMediaItem() { return key; }
        @Override public void updateMediaItem(MediaKey mediaItem) {}
        @Override public void prepareSourceInternal(ByteTransferListener l) {
            // Publishing the timeline here means the child has a real timeline only once it is
            // prepared.
            refreshSourceInfo(new SinglePeriodTimeline(durationUs, false, false, key));
        }
        @Override public void releaseSourceInternal() {}
        @Override public MediaPeriod createPeriod(MediaPeriodId id, AudioOwner allocator, long positionUs) {
            ids.add(id);
            positions.add(positionUs);
            return new MediaPeriod() {};
        }
        @Override public void releasePeriod(MediaPeriod period) { released.add(period); }
    }

    @Test
    public void maskingSourceReplacesItsPlaceholderOnceTheChildTimelineArrives() {
        Child child = new Child(10_000_000L);
        MaskingMediaSource source = new MaskingMediaSource(child, true);
        TimelineWindow window = source.timelineState.getWindow(0, new TimelineWindow(), 0L);
        // Before any child timeline arrives, the masking source shows a dynamic placeholder
        // window.
        assertTrue(window.isPlaceholder && window.isDynamic());
        assertSame(TimelineHolder.MASKING_PERIOD_UID, source.timelineState.getUidOfPeriod(0));

        source.prepareSource(null, "player", null);
        // The second constructor argument makes preparation lazy: the child is not prepared until
        // a period is created.
        assertNull("lazy: the child waits for the first period", child.caller);
        MediaPeriodId maskingId = new MediaPeriodId(TimelineHolder.MASKING_PERIOD_UID, 0L);
        MaskingMediaPeriod period = source.createPeriod(maskingId, new AudioOwner(null), 12_000_000L);

        assertSame(source, child.caller);
        assertEquals("the inner period gets the real uid", REAL_UID, child.ids.get(0).periodUid);
        // A 12 s start position on a 10 s child is clamped to duration - 1, that is 9_999_999 us.
        assertEquals("clamped to just before the end", 9_999_999L, (long) child.positions.get(0));
        // Outside the source the period keeps the masking uid, and mapChildPeriodId maps the
        // child's real uid back to it.
        assertSame(TimelineHolder.MASKING_PERIOD_UID, source.timelineState.getUidOfPeriod(0));
        assertEquals(0, source.timelineState.getIndexOfPeriod(TimelineHolder.MASKING_PERIOD_UID));
        assertSame(TimelineHolder.MASKING_PERIOD_UID, source.mapChildPeriodId(new MediaPeriodId(REAL_UID, 0L)).periodUid);

        source.releasePeriod(period);
        assertEquals(1, child.released.size());
        // Releasing hands the inner period to the child and clears the pending period.
        assertNull(source.pendingPeriod);

        MediaKey updated = key("updated");
        source.updateMediaItem(updated);
        source.updateMediaItem(updated);
        // Two updates in a row must give one MediaKeyUpdatingTimeline around the base timeline,
        // not one wrapper inside another.
        assertFalse("re-wrapped, not nested",
                ((MediaKeyUpdatingTimeline) source.timelineState.timeline).timeline instanceof MediaKeyUpdatingTimeline);
        assertSame(updated, source.timelineState.getWindow(0, new TimelineWindow(), 0L).mediaKey);
    }

    /**
     * A fake state with zero duration that is never dynamic and has no periods; only the
     * placeholder flag varies.
     */
    static PlaceholderState seekState(boolean placeholder) {
        return new PlaceholderState() {
            @Override public long getDurationUs() { return 0L; }
            @Override public boolean isDynamic() { return false; }
            @Override public PeriodInfo getPeriod(long positionUs) { return null; }
            @Override public boolean isPlaceholder() { return placeholder; }
        };
    }

    @Test
    public void progressiveSourcePublishesItsPlaceholderUntilARealStateArrives() {
        MediaKey key = new MediaKey("s", new ParserSettings(new ParserSettingsBuilder()),
                new PlaybackProperties(Uri.parse("http://h/s"), null, null, new ArrayList(), ImmutableList.EMPTY, 7000L),
                new StateSnapshot(new StateBuilder()), MediaOptions.DEFAULT, TransformSettings.DEFAULT);
        ChannelMediaSource source = new StreamFactory(() -> null, null).create(key);
        source.prepareSource(null, "player", null);
        // Until updateTimeline supplies a real state, the progressive source publishes a
        // placeholder window.
        assertTrue(source.timeline.getWindow(0, new TimelineWindow(), 0L).isPlaceholder);

        source.updateTimeline(5_000_000L, seekState(false), false);
        Timeline real = source.timeline;
        TimelineWindow window = real.getWindow(0, new TimelineWindow(), 0L);
        assertFalse(window.isPlaceholder);
        assertEquals(5_000_000L, window.durationUs);
        source.updateTimeline(Constants.TIME_UNSET, seekState(false), false);
        // An unset duration with the same state publishes nothing new, so the same instance
        // remains.
        assertSame("unchanged: not republished", real, source.timeline);
        source.updateTimeline(9_000_000L, seekState(true), false);
        // A placeholder state never replaces a real timeline that has already been published.
        assertSame("no fall back to a placeholder", real, source.timeline);
        // With the third argument true, the new 9 s duration is published.
        source.updateTimeline(9_000_000L, seekState(false), true);
        assertEquals(9_000_000L, source.timeline.getWindow(0, new TimelineWindow(), 0L).durationUs);

        SampleQueues period = (SampleQueues) source.createPeriod(new MediaPeriodId(REAL_UID, 0L), new AudioOwner(null), 0L);
        assertEquals(Uri.parse("http://h/s"), period.uri);
    }

    @Test
    public void timelineWrappersMarkAndRewriteWhatTheyForward() {
        SinglePeriodTimeline real = new SinglePeriodTimeline(5_000_000L, true, false, key("a"));
        PlaceholderMarkingTimeline marking = new PlaceholderMarkingTimeline(real);
        TimelineWindow window = marking.getWindow(0, new TimelineWindow(), 0L);
        PeriodWindow period = marking.getPeriod(0, new PeriodWindow(), true);
        // The marking wrapper flags the window and the period as placeholders but still forwards
        // the duration and the real uid.
        assertTrue(window.isPlaceholder && period.isPlaceholder);
        assertEquals(5_000_000L, window.durationUs);
        assertEquals(REAL_UID, period.uid);

        assertTrue(new WindowFixingTimeline(real).getPeriod(0, new PeriodWindow(), true).isPlaceholder);
        MediaKey other = key("b");
        assertSame(other, new MediaKeyUpdatingTimeline(real, other).getWindow(0, new TimelineWindow(), 0L).mediaKey);

        assertEquals(-1, Timeline.EMPTY.getIndexOfPeriod(REAL_UID));
        assertThrows(IndexOutOfBoundsException.class, () -> Timeline.EMPTY.getUidOfPeriod(0));
    }

    @Test
    public void requestTrackerHandsOutOneSessionPerWindowSequence() {
        RequestTracker tracker = new RequestTracker();
        NetworkReporterHost reporter = new NetworkReporterHost(null);
        tracker.callback = reporter;
        Timeline timeline = new SinglePeriodTimeline(1_000_000L, false, false, key("a"));

        tracker.onRequest(new PlaybackEvent(timeline, 0, new MediaPeriodId(REAL_UID, 0L)));
        String first = tracker.currentKey;
        assertEquals("the current session is reported active", first, reporter.activeSessionKey);
        assertEquals(first, tracker.resolve(timeline, new MediaPeriodId(REAL_UID, 0L)));
        // Sequence number 0 maps to the first session and 1 gets a new key, so sessions follow
        // window sequence numbers.
        String second = tracker.resolve(timeline, new MediaPeriodId(REAL_UID, 1L));
        assertNotEquals(first, second);

        tracker.markAccessed((RequestEntry) tracker.entriesByKey.get(first));
        // Marking the first entry commits its sequence number 0 and clears the current session.
        assertEquals(0L, tracker.lastCommitted);
        assertNull(tracker.currentKey);
        tracker.onSuccess(new PlaybackEvent(timeline, 0, new MediaPeriodId(REAL_UID, 0L)));
        // Sequence 0 is already committed, so success for it does not revive a session; success
        // for sequence 1 makes the second key current and active.
        assertNull("a committed sequence is stale", tracker.currentKey);
        tracker.onSuccess(new PlaybackEvent(timeline, 0, new MediaPeriodId(REAL_UID, 1L)));
        assertEquals(second, tracker.currentKey);
        assertEquals(second, reporter.activeSessionKey);

        tracker.onRequest(new PlaybackEvent(Timeline.EMPTY, 0, null));
        // A request on an empty timeline commits the current sequence, 1, and leaves no current
        // session.
        assertEquals("an empty timeline closes the current session", 1L, tracker.lastCommitted);
        assertNull(tracker.currentKey);
    }

    @Test
    public void positionTrackerReportsPlaybackStuckForTenMinutes() {
        Timeline timeline = new SinglePeriodTimeline(60_000_000L, false, false, key("a"));
        MediaPeriodId id = new MediaPeriodId(REAL_UID, 0L);
        Player player = new Player();
        player.playbackInfo = new PlayerState(timeline, id, id, 2, 0, 1_000_000L, 2_000_000L, 1_000_000L);
        player.playWhenReady = true;
        StatusEvent[] reported = new StatusEvent[1];
        Handler handler = new Handler(Looper.getMainLooper());
        PositionTracker tracker = new PositionTracker(new PlayerHost(player, new MessageHandler(handler),
                new ErrorReporter(new PlayerListener() {
                    @Override public void onPlayerError(StatusEvent error) { reported[0] = error; }
                })));

        // The first update records the state and posts message 1 on the handler so the check
        // repeats.
        tracker.updatePosition();
        assertTrue(tracker.hasLastState);
        assertTrue(handler.hasMessages(1));
        // After 9 minutes with an unchanged position there is no error yet; one more minute
        // reaches the limit.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        tracker.updatePosition();
        assertNull(reported[0]);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        tracker.updatePosition();
        ErrorEvent error = (ErrorEvent) reported[0];
        // Error 1003 carries the limit as its cause: 600000 ms, the 10 minutes waited.
        assertEquals(1003, error.errorCode);
        assertEquals(600000, ((ErrorInfo) error.getCause()).timeoutMs);

        reported[0] = null;
        player.playbackInfo = new PlayerState(timeline, id, id, 2, 0, 1_500_000L, 2_500_000L, 1_000_000L);
        tracker.updatePosition();
        assertNull("a moved position starts a new wait", reported[0]);
        player.playWhenReady = false;
        // With playWhenReady false the tracker drops its stored state and removes the pending
        // message.
        tracker.updatePosition();
        assertFalse(tracker.hasLastState);
        assertFalse(handler.hasMessages(1));
    }

    @Test
    public void playerMessagesAndEventsReachTheirListeners() {
        InternalPlayer internal = new InternalPlayer(null);
        PendingPlayerMessage message = new PendingPlayerMessage(internal, null, Timeline.EMPTY, 0, Looper.getMainLooper());
        message.sendToPlayer();
        assertTrue(message.sent);
        // Sending the same message a second time throws IllegalStateException.
        assertThrows("a message is sent once", IllegalStateException.class, message::sendToPlayer);

        ArrayList<Object> events = new ArrayList<>();
        AudioOutput output = new AudioOutput();
        output.events.add((EventSink) (kind, payload) -> events.add(kind));
        AudioStreamCallback callback = new AudioStreamCallback(new AudioOwner(output));
        callback.onDataRequest(null, 0);
        callback.onPresentationEnded((AudioTrack) null);
        callback.onTearDown(null);
        // A data request and a tear-down both emit event 6, and the end of presentation emits 7.
        assertEquals(Arrays.asList(6, 7, 6), events);

        int[] state = new int[1];
        new IntValueSetter(4).accept(new PlayerListener() {
            @Override public void onPlaybackStateChanged(int playbackState) { state[0] = playbackState; }
        });
        assertEquals(4, state[0]);

        ArrayList<Object> frames = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        FrameListener listener = new FrameListener() {
            @Override public void onFrame(Frame frame) { frames.add(frame); }
            @Override public void onStatus(StatusEvent status) { frames.add(status); }
        };
        // In mode 1 a dispatcher built without a listener keeps no handler.
        assertNull("mode 1 drops the handler without a listener", new HandlerDispatcher(handler, null, (byte) 1).handler);
        HandlerDispatcher dispatcher = new HandlerDispatcher(handler, listener, (byte) 1);
        Frame frame = new Frame();
        dispatcher.postMessage(frame);
        assertTrue("delivered later, on the handler", frames.isEmpty());
        // Posting only queues the frame; it reaches the listener once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(frame), frames);
    }

    @Test
    public void trackKeysCompareTheirNarrowedGroup() {
        Format format = new Format("audio/mpeg");
        MediaTrackKey key = new MediaTrackKey("a", format, format, 300, 0);
        // The group is narrowed to a byte's worth: 300 & 0xFF = 44.
        assertEquals(44, key.group);
        // Equality compares the narrowed group, so 300 and 44 give equal keys.
        assertEquals(key, new MediaTrackKey("a", format, format, 44, 0));
        // A nonzero last argument with group 1 is refused, and so is an empty id.
        assertThrows(IllegalArgumentException.class, () -> new MediaTrackKey("a", format, format, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new MediaTrackKey("", format, format, 0, 0));

    }
}
