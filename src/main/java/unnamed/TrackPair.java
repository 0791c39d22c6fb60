/*
 * Manages a primary and an optional secondary renderer that share one track index across a chain
 * of PeriodHolder periods. Renderer state moves between 0, 1 and 2: onStarted is called on the way
 * to 2, onStopped on the way back to 1, and onDisabled on the way to 0. The pair's own state byte
 * marks transitions, with 2 and 5 tied to the primary and 3 and 4 to the secondary. Renderers are
 * matched to a period by identity of the stream at index.
 */
package unnamed;

import java.util.Objects;

public final class TrackPair {

    public final BaseRenderer primary;
    public byte state;
    public final BaseRenderer secondary;
    public final int index;
    public boolean primaryPending;
    public boolean secondaryPending;

    public TrackPair(BaseRenderer track, BaseRenderer and, int n) {
        this.primary = track;
        this.index = n;
        this.secondary = and;
        this.state = 0;
        this.primaryPending = false;
        this.secondaryPending = false;
    }

    /**
     * Only a started renderer (state 2) is moved back to 1 with onStopped; other states are left
     * untouched.
     */
    public static void resume(BaseRenderer track) {
        if (track.state == 2) {
            Assertions.checkState(track.state == 2);
            track.state = 1;
            track.onStopped();
        }
    }

    public static boolean isActive(BaseRenderer track) {
        return track.state != 0;
    }

    /**
     * Marks the stream as ended; an OffsetTrack also records the given end position.
     */
    public static void setOffset(BaseRenderer track, long offsetUs) {
        track.streamEnded = true;
        if (track instanceof OffsetTrack) {
            OffsetTrack offsetTrack = (OffsetTrack) track;
            Assertions.checkState(offsetTrack.streamEnded);
            offsetTrack.streamEndPosition = offsetUs;
        }
    }

    public final void release(BaseRenderer track, DefaultMediaClock host) {
        Assertions.checkState(this.primary == track || this.secondary == track);
        if (isActive(track)) {
            // A renderer that drives the media clock is detached first, clearing the clock's
            // source references and marking it standalone.
            if (track == host.source) {
                host.sourceClock = null;
                host.source = null;
                host.standalone = true;
            }
            // Must run before the state check, because a started renderer has to be stopped to
            // state 1 before it can be disabled.
            resume(track);
            Assertions.checkState(track.state == 1);
            track.holder.clear();
            track.state = 0;
            track.stream = null;
            track.formats = null;
            track.streamEnded = false;
            track.onDisabled();
            track.attachment = null;
            track.resetPosition = Constants.TIME_UNSET;
        }
    }

    public final int activeCount() {
        return (isActive(primary) ? 1 : 0)
                + (((secondary != null) && isActive(secondary)) ? 1 : 0);
    }

    /**
     * Returns whichever renderer reads the period's stream at this index, compared by identity. It
     * returns null when the period, its stream or a match is missing.
     */
    public final BaseRenderer getTrackFor(PeriodHolder renderer) {
        if (renderer != null) {
            Stream slot = renderer.streams[index];
            if (slot != null) {
                if (primary.stream == slot) {
                    return primary;
                }
                if (secondary != null && secondary.stream == slot) {
                    return secondary;
                }
            }
        }
        return null;
    }

    /**
     * True when there is no renderer or it has no stream, or when it has read the current stream
     * to the end. It is also true when the period is marked last and the next one is prepared,
     * provided the renderer is an OffsetTrack or ContinuousTrack or has read past the next
     * period's start. Finally, it is true when a later period uses the same stream.
     */
    public final boolean isSwitchable(PeriodHolder renderer, BaseRenderer track) {
        if (track == null) {
            return true;
        }
        Stream currentStream = renderer.streams[index];
        Stream trackStream = track.stream;
        if (trackStream == null) {
            return true;
        }
        if (trackStream == currentStream) {
            if (currentStream != null && !track.hasReadToEnd()) {
                PeriodHolder master = renderer.next;
                if (renderer.info.last && master != null && master.prepared
                        && (track instanceof OffsetTrack || track instanceof ContinuousTrack
                        || track.readPosition >= master.startPosition())) {
                    return true;
                }
            } else {
                return true;
            }
        }
        while ((renderer = renderer.next) != null) {
            if (Objects.equals(renderer.streams[index], track.stream)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if every active renderer reports isFinished; inactive ones are ignored, so a pair
     * with none active is ready.
     */
    public final boolean isReady() {
        boolean ok = true;
        if (isActive(primary)) {
            ok &= primary.isFinished();
        }
        if (secondary != null && secondary.state != 0) {
            ok &= secondary.isFinished();
        }
        return ok;
    }

    public final boolean isInTransition() {
        byte state = this.state;
        return state == 2 || state == 5 || state == 3 || state == 4;
    }

    public final boolean isTransitionTrack(PeriodHolder renderer) {
        // A transition counts only when the renderer on its side is the one reading this period.
        boolean primaryMatch = (state == 2 || state == 5) && getTrackFor(renderer) == primary;
        boolean secondaryMatch = (state == 3 || state == 4) && getTrackFor(renderer) == secondary;
        return primaryMatch || secondaryMatch;
    }

    public final boolean hasTrackFor(PeriodHolder renderer) {
        return getTrackFor(renderer) != null;
    }

    public final boolean isCurrentActive() {
        byte state = this.state;
        if (state != 0 && state != 2 && state != 5) {
            return secondary.state != 0;
        }
        return isActive(primary);
    }

    /**
     * A pending renderer must already be disabled; it is cleared, reset and unflagged. Nothing
     * happens when the flag is not set.
     */
    public final void resetPending(boolean primarySide) {
        if (primarySide) {
            if (primaryPending) {
                BaseRenderer primary = this.primary;
                Assertions.checkState(primary.state == 0);
                primary.holder.clear();
                primary.reset();
                primaryPending = false;
            }
        } else if (secondaryPending) {
            BaseRenderer secondary = this.secondary;
            Assertions.checkState(secondary.state == 0);
            secondary.holder.clear();
            secondary.reset();
            secondaryPending = false;
        }
    }

    // Returns 0 while the track has not finished, 3 after its stream was replaced, 1 otherwise.
    public final int replaceOrDisable(BaseRenderer track, PeriodHolder renderer, SelectionResult result,
            DefaultMediaClock host) {
        Stream[] streams = renderer.streams;
        if (track != null && track.state != 0) {
            BaseRenderer primary = this.primary;
            if (track == primary) {
                byte state = this.state;
                // A renderer held by a transition on its own side is left alone and reported as
                // done.
                if (state == 2 || state == 5) {
                    return 1;
                }
            }
            if (track == this.secondary) {
                byte state = this.state;
                if (state == 3 || state == 4) {
                    return 1;
                }
            }
            boolean streamChanged = track.stream != streams[index];
            boolean enabled = result.isEnabled(index);
            if (!enabled || streamChanged) {
                // A stream that has not ended is swapped in place. The new stream gets the formats
                // of this index's selection (possibly none) plus the period's start position,
                // offset and id.
                if (!track.streamEnded) {
                    TrackSelection selection = ((TrackSelection[]) result.selections)[index];
                    int length;
                    if (selection != null) {
                        length = selection.length();
                    } else {
                        length = 0;
                    }
                    Format[] formats = new Format[length];
                    for (int i = 0; i < length; i++) {
                        formats[i] = selection.formatAt(i);
                    }
                    Stream newStream = streams[index];
                    track.replaceStream(formats, newStream, renderer.startPosition(), renderer.offset,
                            renderer.info.periodId);
                    return 3;
                }
                // An ended stream is disabled only once the renderer finishes; until then the
                // caller gets 0.
                if (!track.isFinished()) {
                    return 0;
                }
                release(track, host);
                // After release, a disabled selection or a pair in transition also resets the
                // pending renderer on that side. Otherwise execution falls through and still
                // returns 1.
                if (!enabled || isInTransition()) {
                    resetPending(track == primary);
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Resets pending state on any side whose renderer is disabled; a secondary that is still
     * active ends the method early.
     */
    public final void resetIdlePending() {
        if (!isActive(primary)) {
            resetPending(true);
        }
        BaseRenderer secondary = this.secondary;
        if (secondary != null) {
            if (secondary.state != 0) {
                return;
            }
            resetPending(false);
        }
    }

    /**
     * Starts at most one renderer. It starts an enabled primary unless the pair is in state 5;
     * otherwise it starts an enabled secondary unless the pair is in state 4.
     */
    public final void start() {
        BaseRenderer primary = this.primary;
        byte primaryState = primary.state;
        if (primaryState == 1 && state != 5) {
            Assertions.checkState(primaryState == 1);
            primary.state = 2;
            primary.onStarted();
            return;
        }
        BaseRenderer secondary = this.secondary;
        if (secondary != null) {
            byte secondaryState = secondary.state;
            if (secondaryState == 1 && state != 4) {
                Assertions.checkState(secondaryState == 1);
                secondary.state = 2;
                secondary.onStarted();
            }
        }
    }
}
