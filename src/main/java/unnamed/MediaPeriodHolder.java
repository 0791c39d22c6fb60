/*
 * Wraps a PlaylistMediaSource built from the source info and a placeholder flag, with a fresh
 * Object as its unique identity. fetch returns that identity, and fetchMeta returns the source's
 * current timeline.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaPeriodHolder implements ResultSource {
	public boolean prepared;
	public final ArrayList pendingEvents;
	public final PlaylistMediaSource mediaPeriod;
	public final Object uid;
	public int sequence;
	
	
	public MediaPeriodHolder(final MediaSourceInfo mediaSourceInfo, final boolean timelineIsPlaceholder) {
		this.mediaPeriod = new PlaylistMediaSource(mediaSourceInfo, timelineIsPlaceholder);
		this.pendingEvents = new ArrayList();
		this.uid = new Object();
	}

	@Override
	public final Object fetch() {
		return this.uid;
	}
	
	@Override
	public final Timeline fetchMeta() {
		return this.mediaPeriod.timelineState;
	}
}
