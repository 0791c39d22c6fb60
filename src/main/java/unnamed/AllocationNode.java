/*
 * One node of a sample data queue: the bytes from startPosition to endPosition of the written data,
 * held in value (a pooled slice, null until written) and followed by next.
 */
package unnamed;

public final class AllocationNode {
    public final long startPosition;
    public final long endPosition;
    public ByteSlice value;
    public AllocationNode next;

    public AllocationNode(long startPosition, int length) {
        this.startPosition = startPosition;
        this.endPosition = startPosition + length;
    }

    /** Index in value's bytes of an absolute position in this node. */
    public int translateOffset(long absolutePosition) {
        return (int) (absolutePosition - startPosition) + value.offset;
    }
}
