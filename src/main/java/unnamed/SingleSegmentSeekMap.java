/*
 * Seek map for a stream with a single seek point: byte position startPosition maps to time 0 over
 * the given duration. Most queries delegate to the wrapped SeekMapImpl. The bitrate is derived
 * once from the byte span and the duration.
 */
package unnamed;

public final class SingleSegmentSeekMap implements SeekMap {
	public final int bitrate;
	public final long dataEndPosition;
	public final long dataStartPosition;
	public final SeekMapImpl seekMap;
	
	
	public SingleSegmentSeekMap(final long durationUs, final long startPosition, final long endPosition) {
		this.seekMap = new SeekMapImpl(durationUs, new long[] {
			startPosition
		}, new long[] {
			0L
		});
		this.dataStartPosition = startPosition;
		this.dataEndPosition = endPosition;
        // Computed from endPosition minus startPosition bytes over durationUs, then truncated to
        // int.
        this.bitrate = (int)CommonUtil.computeBitrate(endPosition - startPosition, durationUs);
	}

	@Override
	public final long getDataEndPosition() {
		return this.dataEndPosition;
    }
	
	@Override
	public final long getDataStartPosition() {
		return this.dataStartPosition;
    }
	
	@Override
	public final int getBitrate() {
		return this.bitrate;
	}
	
	@Override
	public final long getDurationUs() {
		return this.seekMap.durationUs;
	}
	
	@Override
	public final long getTimeUsForPosition(final long n) {
        final SeekMapImpl otherSeekMap = this.seekMap;
        if(otherSeekMap.timesUs.size == 0) {
            return Constants.TIME_UNSET;
        }
        
        // Returns the time stored at the floor entry for position n; this map holds a single
        // entry.
        return otherSeekMap.timesUs.valueAt(Constants.binarySearchFloor(otherSeekMap.positions, n));
    }
	
	@Override
	public final boolean isSeekable() {
        return this.seekMap.isSeekable();
    }
	
	@Override
	public final SeekPoints getSeekPoints(final long n) {
		return this.seekMap.getSeekPoints(n);
    }	
}
