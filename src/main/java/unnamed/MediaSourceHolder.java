/*
 * Wraps a MaskingMediaSource built from a child source and lazy-preparation flag, with a fresh
 * Object as its unique identity. fetch returns that identity, and fetchMeta returns the source's
 * current timeline.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaSourceHolder implements ResultSource {
	public boolean prepared;
	public final ArrayList pendingEvents;
	public final MaskingMediaSource mediaSource;
	public final Object uid;
	public int sequence;
	
	
	public MediaSourceHolder(final MediaSource mediaSource, final boolean useLazyPreparation) {
		this.mediaSource = new MaskingMediaSource(mediaSource, useLazyPreparation);
		this.pendingEvents = new ArrayList();
		this.uid = new Object();
	}

	@Override
	public final Object fetch() {
		return this.uid;
	}
	
	@Override
	public final Timeline fetchMeta() {
		return this.mediaSource.timelineState;
	}
}
