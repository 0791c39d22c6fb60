/*
 * The array-backed read-only list: the first size slots of array are its elements.
 */
package unnamed;

public final class ArrayFrozenList extends ImmutableList {
    public final transient Object[] array;
    public final transient int size;

    public ArrayFrozenList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        Assertions.checkElementIndex(index, this.size);
        return this.array[index];
    }
}
