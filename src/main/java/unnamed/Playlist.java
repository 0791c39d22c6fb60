/*
 * Holds the track list, the current position and an optional shuffle order that MusicPlayer
 * steps through. items is read as a List, and shuffleOrder is read as an ArrayList of Integer
 * indices or as null. createShuffleOrder casts random to RandomSource, so random must be one before
 * it is called.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Playlist {
    public Object items;
    public int index;
    public Serializable shuffleOrder;
    public boolean shuffled;
    public boolean repeat;
    public final Object random;

    public Playlist(String random, String items, String shuffleOrder, boolean shuffled, int index, boolean repeat) {
        this.random = random;
        this.items = items;
        this.shuffleOrder = shuffleOrder;
        this.shuffled = shuffled;
        this.index = index;
        this.repeat = repeat;
    }

    /**
     * Starts with the shared RandomSource.DEFAULT source and an empty item list, so getCurrent
     * yields nothing until a list is assigned.
     */
    public Playlist() {
        this.random = RandomSource.DEFAULT;
        this.items = EmptyLists.INSTANCE;
    }

    /**
     * Callers treat a null result as meaning there is no current track.
     */
    public final Object getCurrent() {
        return CollectionsKt.getOrNull(this.index, (List) this.items);
    }

    /**
     * Returns every index below count except currentIndex, shuffled, with currentIndex placed
     * first. For count 4 and currentIndex 2 the result is 2 followed by some order of 0, 1 and 3,
     * so playback continues from the current track.
     */
    public final ArrayList createShuffleOrder(int count, int currentIndex) {
        IntRange range = Ranges.until(0, count);
        ArrayList list = new ArrayList();
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator intIterator = (IntIterator) iterator;
            if (!intIterator.hasNext) {
                break;
            }
            int nextInt = intIterator.nextInt();
            if (nextInt != currentIndex) {
                list.add(Integer.valueOf(nextInt));
            }
        }
        List listN0 = new ArrayList(list);
        // Fisher-Yates shuffle of the remaining indices
        for (int i = listN0.size() - 1; i > 0; i--) {
            // With the ThreadLocalRandomBase implementation this draws a slot from 0 through i, so
            // each index either stays put or swaps with an earlier one.
            int slot = ((RandomSource) this.random).nextInt(i + 1);
            int iIntValue = ((Number) listN0.get(slot)).intValue();
            listN0.set(slot, listN0.get(i));
            listN0.set(i, Integer.valueOf(iIntValue));
        }
        return new ArrayList(CollectionsKt.plus(ArrayUtil.listOf(currentIndex), listN0));
    }
}
