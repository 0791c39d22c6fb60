/*
 * Marks itself built and wraps its contents array and size through ImmutableList2.fromArray.
 */
package unnamed;

public final class ArrayBuilder
extends ArrayBuilderBase {
    public ArrayBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final qu build() {
        this.built = true;
        Object[] contents = this.contents;
        return ImmutableList2.fromArray(this.size, contents);
    }
}
