/*
 * Read-only list view of an ImmutableSet in its iteration order.
 */
package unnamed;

public final class SetAsList extends ImmutableList {
    public final ImmutableSet set;

    public SetAsList(ImmutableSet set) {
        this.set = set;
    }

    @Override
    public final Object get(int index) {
        Assertions.checkElementIndex(index, size());
        return this.set.toArray()[index];
    }

    @Override
    public final int size() {
        return this.set.size();
    }
}
