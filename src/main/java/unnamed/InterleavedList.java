/*
 * A read-only list over every other slot of an array: even slots, or odd slots when valueOffset is
 * set. It reports itself as a partial view.
 */
package unnamed;

import java.util.Objects;

public final class InterleavedList extends ImmutableList {

    public final transient Object[] array;
    public final transient boolean valueOffset;
    public final transient int length;

    public InterleavedList(Object[] objArr, int valueOffset, int i) {
        this.array = objArr;
        this.valueOffset = valueOffset != 0;
        this.length = i;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        Assertions.checkElementIndex(i, this.length);
        // For array [k0, v0, k1, v1], get(1) reads slot 3 (v1) with valueOffset set and slot 2
        // (k1) without it. Indices outside length are rejected first, and null slots throw.
        Object objR = this.array[valueOffset ? (i << 1) + 1 : i << 1];
        Objects.requireNonNull(objR);
        return objR;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
