/*
 * The player's playlist timeline: the timelines of its holders (ResultSource: uid and timeline)
 * one after another. Window and period uids are paired with the holder's uid, so equal child
 * uids of two holders stay apart. The shuffle order travels with the timeline.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

public final class ShuffleTimeline extends Timeline {
    public final ShuffleIndices shuffleOrder;
    public final Object[] uids;
    public final Timeline[] timelines;
    /** First window index of each holder, and the total in the last slot. */
    public final int[] firstWindows;

    public ShuffleTimeline(ArrayList holders, ShuffleIndices shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        int count = holders.size();
        this.uids = new Object[count];
        this.timelines = new Timeline[count];
        this.firstWindows = new int[count + 1];
        for (int i = 0; i < count; i++) {
            ResultSource holder = (ResultSource) holders.get(i);
            uids[i] = holder.fetch();
            timelines[i] = holder.fetchMeta();
            firstWindows[i + 1] = firstWindows[i] + timelines[i].size();
        }
    }

    /** The holder owning a window (or, one period a window, a period). */
    public final int holderOf(int index) {
        Assertions.checkElementIndex(index, size());
        int holder = 0;
        while (firstWindows[holder + 1] <= index) {
            holder++;
        }
        return holder;
    }

    @Override
    public final int size() {
        return firstWindows[uids.length];
    }

    @Override
    public final int getPeriodCount() {
        return size();
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        int holder = holderOf(windowIndex);
        timelines[holder].getWindow(windowIndex - firstWindows[holder], window, defaultPositionProjectionUs);
        window.uid = Pair.create(uids[holder], window.uid);
        return window;
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period, boolean setIds) {
        int holder = holderOf(periodIndex);
        timelines[holder].getPeriod(periodIndex - firstWindows[holder], period, setIds);
        period.windowIndex += firstWindows[holder];
        period.uid = Pair.create(uids[holder], period.uid);
        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        for (int i = 0; i < uids.length; i++) {
            if (uids[i].equals(pair.first)) {
                int index = timelines[i].getIndexOfPeriod(pair.second);
                return index == -1 ? -1 : firstWindows[i] + index;
            }
        }
        return -1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int holder = holderOf(periodIndex);
        return Pair.create(uids[holder], timelines[holder].getUidOfPeriod(periodIndex - firstWindows[holder]));
    }
}
