/*
 * The masking period of a MaskingMediaSource: made at once for an id, it creates the source's
 * real (inner) period once the source can, at the prepare position or its override.
 */
package unnamed;

public final class MaskingMediaPeriod implements MediaPeriod {
    public final MediaPeriodId id;
    public final AudioOwner allocator;
    public final long preparePositionUs;
    public long preparePositionOverrideUs = Constants.TIME_UNSET;
    public MediaSource source;
    public MediaPeriod innerPeriod;

    public MaskingMediaPeriod(MediaPeriodId id, AudioOwner allocator, long preparePositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.preparePositionUs = preparePositionUs;
    }

    public final void createInnerPeriod(MediaPeriodId id) {
        long positionUs = preparePositionOverrideUs != Constants.TIME_UNSET ? preparePositionOverrideUs : preparePositionUs;
        innerPeriod = source.createPeriod(id, allocator, positionUs);
    }
}
