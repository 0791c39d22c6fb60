/*
 * A list that can only be read: count() elements, reached by get(index).
 */
package unnamed;

public interface ReadOnlyList {
    int count();

    Object get(int index);
}
