/*
 * Applies a confirmed item removal to the owner's local playlist. When the reply succeeds, the
 * entry at index is dropped from the items, the shuffle order is renumbered, and the current index
 * is moved so it keeps pointing at the same item or at a replacement. The controller is then told
 * how to react. Failures are ignored apart from null checks on their arguments.
 */
package unnamed;

import cz.milionar.plugin.Reply;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RemoveItemReply implements Reply {
    /**
     * Screen whose player holds the controller and playlist that ok() edits.
     */
    public final VinylPlayerScreen owner;
    /**
     * Position in playlist.items to remove; values outside 0..size-1 leave the playlist unchanged.
     */
    public final int index;

    public RemoveItemReply(VinylPlayerScreen owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void failed(String code, String message) {
        // getClass() only forces a NullPointerException on null arguments; nothing else happens on
        // failure.
        code.getClass();
        message.getClass();
    }

    @Override
    public void ok(String result) {
        result.getClass();
        MusicPlayer player = this.owner.player;
        // Playback state before the edit, passed to prepare() so a replacement item resumes in the
        // same playing or paused state.
        boolean wasPlaying = player.playing;
        Playlist playlist = player.playlist;
        int target = this.index;
        int removedCurrent = 0;
        if (target >= 0) {
            if (target < ((List) playlist.items).size()) {
                // A single remaining item is cleared outright; removedCurrent stays 0, so the
                // empty check at the end calls reset() instead of preparing a new item.
                if (((List) playlist.items).size() == 1) {
                    playlist.items = EmptyLists.INSTANCE;
                    playlist.index = 0;
                    playlist.shuffleOrder = null;
                } else {
                    List order = (ArrayList) playlist.shuffleOrder;
                    if (order == null) {
                        Collection items = (List) playlist.items;
                        items.getClass();
                        // Without shuffle, the play order is the natural sequence, e.g. four items
                        // give [0, 1, 2, 3].
                        order = CollectionsKt.toMutableList(new IntRange(0, items.size() - 1, 1));
                    }
                    int orderPosition = order.indexOf(target);
                    int current = playlist.index;
                    int wasCurrent;
                    if (current == target) {
                        wasCurrent = 1;
                    } else {
                        wasCurrent = 0;
                    }
                    // The removed item was playing: move to the next one in play order, or the previous one at the end
                    if (wasCurrent != 0) {
                        Integer next = (Integer) CollectionsKt.getOrNull(orderPosition + 1, order);
                        if (next != null) {
                            current = next;
                        } else {
                            // This branch runs only when the removed item is last in play order;
                            // since size is at least 2 here, orderPosition - 1 is a valid
                            // position.
                            current = ((Number) order.get(orderPosition - 1)).intValue();
                        }
                    }
                    ArrayList shuffleOrder = (ArrayList) playlist.shuffleOrder;
                    ArrayList newOrder;
                    if (shuffleOrder != null) {
                        // Drops the removed index and shifts every higher index down by one, e.g.
                        // order [2, 0, 3, 1] with target 1 becomes [1, 0, 2].
                        ArrayList remaining = new ArrayList<>();
                        Iterator iterator = shuffleOrder.iterator();
                        while (iterator.hasNext()) {
                            Object entry = iterator.next();
                            if (((Number) entry).intValue() != target) {
                                remaining.add(entry);
                            }
                        }
                        ArrayList shifted = new ArrayList<>(CollectionUtil.sizeOrDefault(remaining));
                        Iterator iterator2 = remaining.iterator();
                        while (iterator2.hasNext()) {
                            int value = (Integer) iterator2.next();
                            if (value > target) {
                                value--;
                            }
                            shifted.add(Integer.valueOf(value));
                        }
                        newOrder = new ArrayList<>(shifted);
                    } else {
                        newOrder = null;
                    }
                    playlist.shuffleOrder = newOrder;
                    Iterator itemIterator = ((List) playlist.items).iterator();
                    ArrayList remainingItems = new ArrayList<>();
                    int position = 0;
                    while (itemIterator.hasNext()) {
                        Object item = itemIterator.next();
                        int nextPosition = position + 1;
                        if (position < 0) {
                            ArrayUtil.throwIndexOverflow();
                        }
                        if (position != target) {
                            remainingItems.add(item);
                        }
                        position = nextPosition;
                    }
                    playlist.items = remainingItems;
                    // Current was picked in old indices, so it shifts down once the list shrinks;
                    // e.g. items [A, B, C, D] playing 1 with 1 removed: the next in order is 2,
                    // which becomes 1 and now points at C.
                    if (current > target) {
                        current--;
                    }
                    playlist.index = current;
                    removedCurrent = wasCurrent;
                }
            }
        } else {
            // A negative index removes nothing; only a null check on the playlist happens here.
            playlist.getClass();
        }
        // A removed current item needs a fresh prepare, an emptied playlist resets the controller,
        // and any other outcome only refreshes listeners, including an out-of-range index that
        // changed nothing.
        if (removedCurrent != 0) {
            player.prepare(wasPlaying);
        } else if (((List) playlist.items).isEmpty()) {
            player.reset();
        } else {
            player.notifyListeners();
        }
    }
}
