/*
 * Marks itself built and wraps its contents array and size through ImmutableList.fromArray.
 */
package unnamed;

public final class ArrayBuilder
extends ArrayBuilderBase {
    public ArrayBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final ArrayFrozenList build() {
        this.built = true;
        Object[] contents = this.contents;
        return ImmutableList.fromArray(this.size, contents);
    }
}
