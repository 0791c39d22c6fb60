/*
 * One track's queued samples: their times, flags, sizes, data offsets, extras and formats in
 * arrays indexed from the first sample (none are discarded here), the bytes in dataQueue, and the
 * read position. Written as the extractor's track output; read through QueueSampleStream.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SampleQueue implements TrackOutput {
    public final SampleDataQueue dataQueue;
    public final SampleMeta extrasHolder = new SampleMeta();
    /** Key session of an encrypted track; null for clear tracks. */
    public SampleSession session;
    public final ArrayList formats = new ArrayList();
    public int absoluteFirstIndex;
    public int length;
    public int readPosition;
    /** Absolute sample indexes that end reading; -1 when not set. */
    public int readEndIndex = -1;
    public int pendingEndIndex = -1;
    public long[] timesUs = new long[1000];
    public int[] flags = new int[1000];
    public int[] sizes = new int[1000];
    public long[] offsets = new long[1000];
    public Object[] extras = new Object[1000];
    public long largestQueuedTimeUs = Long.MIN_VALUE;
    public boolean lastSampleQueued;
    public Format upstreamFormat;
    public Format downstreamFormat;

    public SampleQueue(ChunkPool allocator) {
        this.dataQueue = new SampleDataQueue(allocator);
    }

    /** Array index of the sample offset places after the first. */
    public int relativeIndex(int offset) {
        return offset;
    }

    public synchronized boolean isReady(boolean loadingFinished) {
        if (readPosition == length) {
            return loadingFinished || lastSampleQueued || upstreamFormat != null && upstreamFormat != downstreamFormat;
        }
        if (((FormatEntry) formats.get(absoluteFirstIndex + readPosition)).format != downstreamFormat) {
            return true;
        }
        return isSampleAvailable(relativeIndex(readPosition));
    }

    /** A sample can be read unless its track's key session has no keys (state 4) yet. */
    public boolean isSampleAvailable(int index) {
        return session == null || session.getState() == 4;
    }

    public void onFormatResult(Format format, FormatHolder holder) {
        holder.format = format;
        downstreamFormat = format;
    }

    /**
     * How many of count samples from index lie before the last one (a key frame when keyframe)
     * at or before timeUs; -1 when there is none.
     */
    public int findSkipCount(int index, int count, long timeUs, boolean keyframe) {
        int found = -1;
        for (int i = 0; i < count && timesUs[index + i] <= timeUs; i++) {
            if (!keyframe || (flags[index + i] & 1) != 0) {
                found = i;
                if (timesUs[index + i] == timeUs) {
                    break;
                }
            }
        }
        return found;
    }

    /** Drops every sample and byte. */
    public synchronized void reset() {
        dataQueue.reset();
        formats.clear();
        length = readPosition = 0;
        largestQueuedTimeUs = Long.MIN_VALUE;
        lastSampleQueued = false;
        upstreamFormat = null;
    }

    @Override
    public synchronized void format(Format format) {
        upstreamFormat = format;
    }

    @Override
    public int read(PeekableInput input, int length, boolean allowEnd) throws EOFException, InterruptedIOException, StreamException {
        return dataQueue.sampleData(input, length, allowEnd);
    }

    @Override
    public void write(Packet data, int length) {
        dataQueue.sampleData(data, length);
    }

    @Override
    public synchronized void sendSample(long timeUs, int flags, int size, int offset, Object extra) {
        int i = this.length;
        if (i == timesUs.length) {
            int capacity = i + 1000;
            timesUs = Arrays.copyOf(timesUs, capacity);
            this.flags = Arrays.copyOf(this.flags, capacity);
            sizes = Arrays.copyOf(sizes, capacity);
            offsets = Arrays.copyOf(offsets, capacity);
            extras = Arrays.copyOf(extras, capacity);
        }
        timesUs[i] = timeUs;
        this.flags[i] = flags;
        sizes[i] = size;
        offsets[i] = dataQueue.totalBytesWritten - size - offset;
        extras[i] = extra;
        FormatEntry last = i == 0 ? null : (FormatEntry) formats.get(i - 1);
        formats.add(last != null && last.format == upstreamFormat ? last : new FormatEntry(upstreamFormat));
        this.length = i + 1;
        largestQueuedTimeUs = Math.max(largestQueuedTimeUs, timeUs);
        if ((flags & 536870912) != 0) {
            lastSampleQueued = true;
        }
    }
}
