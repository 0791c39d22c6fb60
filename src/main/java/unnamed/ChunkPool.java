/*
 * Pools 64 KiB ByteSlice buffers, counting how many are out with callers and trimming spare ones
 * to fit a byte limit, while add reuses the same fields as a power-of-two int ring buffer. obtain
 * and recycle move slices between callers and the free list, and setLimit and trim drop spares;
 * these pool methods are synchronized on the instance.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkPool {
    public int mask;
    public int position;
    public int limit;
    public Object slots;

    public ChunkPool() {
        this.mask = 7;
        this.slots = new int[8];
    }

    // Appends to the int ring buffer, doubling its capacity once it is full.
    public final void add(int chunk) {
        int[] arr = (int[]) this.slots;
        arr[this.position] = chunk;
        // Masking wraps the index because capacity stays a power of two: with 8 slots, position 7
        // advances to 0.
        int newPos = (this.position + 1) & this.mask;
        this.position = newPos;
        if (newPos == this.limit) {
            int capacity = arr.length;
            int tail = capacity - this.limit;
            int[] newArr = new int[capacity << 1];
            // Unrolls the ring so the oldest element, at limit, moves to index 0; with capacity 8
            // and limit 3, slots 3-7 go to 0-4 and slots 0-2 to 5-7.
            System.arraycopy(arr, this.limit, newArr, 0, tail);
            System.arraycopy((int[]) this.slots, 0, newArr, tail, this.limit);
            this.slots = newArr;
            this.limit = 0;
            this.position = capacity;
            this.mask = newArr.length - 1;
        }
    }

    // Reuses a pooled 64 KiB slice when one is available, otherwise allocates a new one.
    public final synchronized ByteSlice obtain() {
        ByteSlice sample;
        // In the pool, position counts slices out with callers and mask counts free slices held in
        // slots[0..mask).
        this.position++;
        if (this.mask > 0) {
            sample = ((ByteSlice[]) this.slots)[this.mask - 1];
            this.mask--;
            sample.getClass();
            ((ByteSlice[]) this.slots)[this.mask] = null;
            return sample;
        }
        sample = new ByteSlice(new byte[65536], 0);
        ByteSlice[] available = (ByteSlice[]) this.slots;
        if (this.position > available.length) {
            this.slots = Arrays.copyOf(available, available.length << 1);
        }
        return sample;
    }

    public final synchronized void recycle(AllocationNode data) {
        while (true) {
            if (data == null) {
                return;
            }
            ByteSlice[] available = (ByteSlice[]) this.slots;
            int index = this.mask++;
            ByteSlice old = data.value;
            old.getClass();
            available[index] = old;
            this.position--;
            data = data.next;
            if (data == null || data.value == null) {
                data = null;
            }
        }
    }

    public final synchronized void setLimit(int limit) {
        boolean shrinking;
        if (limit < this.limit) {
            shrinking = true;
        } else {
            shrinking = false;
        }
        this.limit = limit;
        if (shrinking) {
            trim();
        }
    }

    public final synchronized void trim() {
        // Keeps as many free slices as limit bytes need, minus those already out and never below
        // zero; the rest are nulled and the count lowered.
        int minimumCount = Math.max(0, Constants.ceilDivide(this.limit, 65536) - this.position);
        if (minimumCount >= this.mask) {
            return;
        }
        Arrays.fill((ByteSlice[]) this.slots, minimumCount, this.mask, null);
        this.mask = minimumCount;
    }

    public ChunkPool(int unused) {
    }
}
