/*
 * One selectable track: its renderer, its group and its index there, and its format.
 */
package unnamed;

public abstract class BaseSelection {
    public final int rendererIndex;
    public final Group group;
    public final int trackIndex;
    public final Format format;

    public BaseSelection(int rendererIndex, Group group, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
    }

    /** 1 when the track may be picked, 0 when not. */
    public abstract int getPriority();

    /** Whether this and other may be picked together in one adaptive selection. */
    public abstract boolean isSameGroup(BaseSelection other);
}
