/*
 * Collects elements into a growing array for an immutable list. Once built, the array is shared
 * with the list, so the next add copies it first.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public abstract class ArrayBuilderBase {
    public Object[] contents;
    public int size;
    public boolean built;

    public ArrayBuilderBase(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    public abstract ImmutableList build();

    public final ArrayBuilderBase add(Object element) {
        Objects.requireNonNull(element);
        int capacity = this.size == this.contents.length ? this.size * 2 + 1 : this.contents.length;
        if (this.built || capacity != this.contents.length) {
            this.contents = Arrays.copyOf(this.contents, capacity);
            this.built = false;
        }
        this.contents[this.size++] = element;
        return this;
    }
}
