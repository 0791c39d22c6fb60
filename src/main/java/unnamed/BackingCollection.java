/*
 * Marks the collection that a set view is taken from.
 */
package unnamed;

public interface BackingCollection {
}
