/*
 * Timeline with no entries: every lookup misses, all counts are zero, and getUidOfPeriod throws
 * IndexOutOfBoundsException for any index.
 */
package unnamed;

public final class EmptyTimeline extends Timeline {
    @Override
    public final int getIndexOfPeriod(Object obj) {
        return -1;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }
}
