/*
 * List helpers in the style of a standard library: null-safe element access, copies, sorting,
 * concatenation and bulk adds. Copies are new ArrayLists (sets keep insertion order).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Static list helpers that never change their inputs. Each copy is built by walking the Iterable
 * through addAll into a new ArrayList or LinkedHashSet, so any Iterable works, not only
 * collections.
 */
public final class CollectionsKt {
    /**
     * Any index outside 0..size-1 gives null. That includes negatives, so getOrNull(-1, list) is
     * null rather than an exception. A stored null element looks the same as a miss.
     */
    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static ArrayList toMutableList(Iterable iterable) {
        ArrayList list = new ArrayList();
        addAll(list, iterable);
        return list;
    }

    /**
     * Returns the same mutable ArrayList as toMutableList, so callers may still change it.
     */
    public static List toList(Iterable iterable) {
        return toMutableList(iterable);
    }

    /**
     * Duplicates keep their first position: iterating [b, a, b] gives the set b, a.
     */
    public static Set toSet(Iterable iterable) {
        Set set = new LinkedHashSet();
        addAll(set, iterable);
        return set;
    }

    /**
     * The input is copied first and left unsorted. List.sort is stable, so equal elements keep
     * their input order. A null comparator sorts by natural order.
     */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        ArrayList list = toMutableList(iterable);
        list.sort(comparator);
        return list;
    }

    /**
     * Keeps duplicates and order: [1, 2] plus [2] gives [1, 2, 2].
     */
    public static ArrayList plus(Iterable first, Iterable second) {
        ArrayList list = toMutableList(first);
        addAll(list, second);
        return list;
    }

    public static void addAll(Collection collection, Iterable elements) {
        for (Object element : elements) {
            collection.add(element);
        }
    }
}
