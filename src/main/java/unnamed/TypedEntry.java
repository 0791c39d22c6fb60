/*
 * A metadata entry that reports its type code.
 */
package unnamed;

public interface TypedEntry {
    int getType();
}
