/*
 * The bytes of one sample queue, written in 64 KiB slices from allocator into a chain of nodes;
 * readNode is where the next sample is read from. scratch serves encrypted samples, which are not
 * made here.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class SampleDataQueue {
    public final ChunkPool allocator;
    public final Packet scratch = new Packet(32);
    public AllocationNode firstNode;
    public AllocationNode readNode;
    public AllocationNode writeNode;
    public long totalBytesWritten;

    public SampleDataQueue(ChunkPool allocator) {
        this.allocator = allocator;
        reset();
    }

    /** Gives every slice back to the pool and starts empty. */
    public void reset() {
        if (firstNode != null && firstNode.value != null) {
            allocator.recycle(firstNode);
        }
        firstNode = readNode = writeNode = new AllocationNode(0L, 65536);
        totalBytesWritten = 0L;
    }

    /** Appends up to length bytes from input; -1 at its end when allowEnd. */
    public int sampleData(PeekableInput input, int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        if (writeNode.value == null) {
            preAppend();
        }
        int count = input.read(writeNode.value.bytes, writeNode.translateOffset(totalBytesWritten), spaceFor(length));
        if (count == -1) {
            if (allowEnd) {
                return -1;
            }
            throw new EOFException();
        }
        postAppend(count);
        return count;
    }

    public void sampleData(Packet data, int length) {
        while (length > 0) {
            if (writeNode.value == null) {
                preAppend();
            }
            int count = spaceFor(length);
            data.readBytes(writeNode.value.bytes, writeNode.translateOffset(totalBytesWritten), count);
            postAppend(count);
            length -= count;
        }
    }

    private void preAppend() {
        writeNode.value = allocator.obtain();
        writeNode.next = new AllocationNode(writeNode.endPosition, 65536);
    }

    private int spaceFor(int length) {
        return (int) Math.min(length, writeNode.endPosition - totalBytesWritten);
    }

    private void postAppend(int count) {
        totalBytesWritten += count;
        if (totalBytesWritten == writeNode.endPosition) {
            writeNode = writeNode.next;
        }
    }

    /**
     * Copies the sample that extras describe into buffer.data, searching from node; returns the
     * node where the sample ends.
     */
    public static AllocationNode readSample(AllocationNode node, InputBuffer buffer, SampleMeta extras, Packet scratch) {
        buffer.ensureSpaceForWrite(extras.size);
        long position = extras.offset;
        while (position >= node.endPosition) {
            node = node.next;
        }
        for (int remaining = extras.size; remaining > 0; ) {
            int count = (int) Math.min(remaining, node.endPosition - position);
            buffer.data.put(node.value.bytes, node.translateOffset(position), count);
            position += count;
            remaining -= count;
            if (position == node.endPosition) {
                node = node.next;
            }
        }
        return node;
    }
}
