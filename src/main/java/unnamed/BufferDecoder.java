/*
 * Runs a producer and consumer decoding pipeline. Callers take free input buffers with
 * dequeueInputBuffer, fill them and hand them back through queueInputBuffer. A background
 * SimpleDecoderThread repeatedly calls decodeNext, which pairs each queued input with a free
 * output buffer and passes both to the subclass decode. Finished outputs wait in
 * queuedOutputBuffers for dequeueOutputBuffer, and releaseOutputBuffer returns them to the free
 * pool. The pools, the flushed and released flags, the start time and any stored exception are
 * shared between threads and guarded by lock, with wait and notify waking the decode thread.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BufferDecoder implements Decoder {
    /**
     * Free input buffers kept as a stack: entries below availableInputBufferCount are free, so
     * taking one decrements the count and returning one writes at the count and increments it.
     */
    public final InputBuffer[] availableInputBuffers;
    public int availableInputBufferCount;
    /**
     * Free output buffers use the same stack layout; decodeNext takes from the top and
     * releaseOutputBuffer pushes back onto it.
     */
    public final OutputBuffer[] availableOutputBuffers;
    public int availableOutputBufferCount;
    public final SimpleDecoderThread decodeThread;
    /**
     * The one input buffer handed to the caller and not yet queued. queueInput accepts only this
     * exact buffer, and dequeueInputBuffer refuses to hand out a second one while it is set.
     */
    public InputBuffer dequeuedInputBuffer;
    /**
     * The first decode failure; once it is set, every maybeThrowException call rethrows it to the
     * caller.
     */
    public DecodeException exception;
    public final Object lock = new Object();
    public final ArrayDeque queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque queuedOutputBuffers = new ArrayDeque<>();
    // -9223372036854775807L marks an unset start time.
    public long outputStartTimeUs = Constants.TIME_UNSET;
    public boolean released;
    /**
     * Set by flush and cleared by decodeNext, which passes it to decode as resetDecoder for the
     * next input and drops any output finished while a flush happened.
     */
    public boolean flushed;

    /**
     * The passed arrays are filled in place by the factory methods, so their lengths set the pool
     * sizes. The thread starts only after both pools are full, so decodeNext never sees a partly
     * built pool.
     */
    public BufferDecoder(InputBuffer[] inputBufferArr, OutputBuffer[] outputBufferArr) {
        this.availableInputBuffers = inputBufferArr;
        this.availableInputBufferCount = inputBufferArr.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBufferArr;
        this.availableOutputBufferCount = outputBufferArr.length;
        for (int i = 0; i < this.availableOutputBufferCount; i++) {
            this.availableOutputBuffers[i] = createOutputBuffer();
        }
        this.decodeThread = new SimpleDecoderThread(this);
        this.decodeThread.start();
    }

    /**
     * Processes one input. It returns false once released or after a decode failure, and true
     * otherwise. Buffers are taken under the lock but decode runs outside it, so callers can keep
     * queuing while a buffer is being decoded.
     */
    public final boolean decodeNext() throws InterruptedException {
        InputBuffer inputBuffer;
        OutputBuffer outputBuffer;
        boolean resetDecoder;
        synchronized (this.lock) {
            // Wait until there is queued input and a free output buffer, or until released.
            while (!this.released && !(!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0)) {
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            inputBuffer = (InputBuffer) this.queuedInputBuffers.removeFirst();
            OutputBuffer[] outputBufferArr = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount - 1;
            this.availableOutputBufferCount = i;
            outputBuffer = outputBufferArr[i];
            // Reading and clearing flushed in one locked block means exactly one decode call after
            // a flush gets resetDecoder true.
            resetDecoder = this.flushed;
            this.flushed = false;
        }
        // An input with flag 4 is not decoded: only the flag is copied to the output, which then
        // goes through the normal queue step below.
        if (inputBuffer.hasFlag(4)) {
            outputBuffer.addFlag(4);
        } else {
            outputBuffer.timeUs = inputBuffer.timeUs;
            if (inputBuffer.hasFlag(134217728)) {
                outputBuffer.addFlag(134217728);
            }
            long timeUs = inputBuffer.timeUs;
            boolean inRange = true;
            // Example: with outputStartTimeUs at 1000000, an input at 999000 is still decoded, but
            // its output is marked shouldBeSkipped and later released instead of queued.
            synchronized (this.lock) {
                long startTimeUs = this.outputStartTimeUs;
                if (startTimeUs != Constants.TIME_UNSET && timeUs < startTimeUs) {
                    inRange = false;
                }
            }
            if (!inRange) {
                outputBuffer.shouldBeSkipped = true;
            }
            DecodeException decodeException;
            try {
                // Runtime errors and out-of-memory errors thrown inside decode are wrapped as a
                // DecodeException too, so every failure reaches callers through the stored
                // exception.
                decodeException = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                decodeException = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                decodeException = createUnexpectedDecodeException(e);
            }
            if (decodeException != null) {
                synchronized (this.lock) {
                    this.exception = decodeException;
                }
                return false;
            }
        }
        synchronized (this.lock) {
            // If a flush happened while decode ran outside the lock, this output belongs to
            // discarded data, so it is released rather than queued.
            if (this.flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                outputBuffer.release();
            } else {
                this.queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input buffer always returns to the free pool, whether its output was queued,
            // skipped or dropped.
            inputBuffer.clear();
            InputBuffer[] inputBufferArr = this.availableInputBuffers;
            int i = this.availableInputBufferCount;
            this.availableInputBufferCount = i + 1;
            inputBufferArr[i] = inputBuffer;
        }
        return true;
    }

    private void maybeThrowException() {
        DecodeException decodeException = this.exception;
        if (decodeException != null) {
            throw sneakyThrow(decodeException);
        }
    }

    /**
     * notify wakes the decode thread only when it can make progress, that is, when input is queued
     * and a free output buffer exists.
     */
    public final void queueInput(InputBuffer inputBuffer) {
        synchronized (this.lock) {
            maybeThrowException();
            Assertions.checkArgument(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
            this.dequeuedInputBuffer = null;
        }
    }

    /**
     * Clears the buffer and pushes it back on the free stack. The notify lets a decode thread that
     * was blocked only by a missing output buffer carry on.
     */
    public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
        synchronized (this.lock) {
            outputBuffer.clear();
            OutputBuffer[] outputBufferArr = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount;
            this.availableOutputBufferCount = i + 1;
            outputBufferArr[i] = outputBuffer;
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
        }
    }

    @Override
    public final void queueInputBuffer(Object obj) {
        queueInput((InputBuffer) obj);
    }

    /**
     * Returns null when every input buffer is in use. A non-null result must be queued, or
     * reclaimed by flush, before the next call, or checkState fails.
     */
    @Override
    public final Object dequeueInputBuffer() {
        synchronized (this.lock) {
            maybeThrowException();
            Assertions.checkState(this.dequeuedInputBuffer == null);
            int i = this.availableInputBufferCount;
            if (i == 0) {
                return null;
            }
            InputBuffer[] inputBufferArr = this.availableInputBuffers;
            int i2 = i - 1;
            this.availableInputBufferCount = i2;
            InputBuffer inputBuffer = inputBufferArr[i2];
            this.dequeuedInputBuffer = inputBuffer;
            return inputBuffer;
        }
    }

    /**
     * Wakes the decode thread so its wait loop sees released and returns false, then blocks until
     * that thread ends. An interrupt during the join is restored on the current thread instead of
     * being thrown.
     */
    @Override
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the caller-held input buffer and all queued inputs to the free pool and releases
     * pending outputs. A buffer being decoded at that moment is dealt with by the flushed check in
     * decodeNext.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            InputBuffer inputBuffer = this.dequeuedInputBuffer;
            if (inputBuffer != null) {
                inputBuffer.clear();
                InputBuffer[] inputBufferArr = this.availableInputBuffers;
                int i = this.availableInputBufferCount;
                this.availableInputBufferCount = i + 1;
                inputBufferArr[i] = inputBuffer;
                this.dequeuedInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                InputBuffer queuedInputBuffer = (InputBuffer) this.queuedInputBuffers.removeFirst();
                queuedInputBuffer.clear();
                InputBuffer[] inputBufferArr2 = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                inputBufferArr2[i2] = queuedInputBuffer;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((OutputBuffer) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    /**
     * Non-blocking: returns null when no decoded output is waiting.
     */
    @Override
    public final OutputBuffer dequeueOutputBuffer() {
        synchronized (this.lock) {
            maybeThrowException();
            if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return (OutputBuffer) this.queuedOutputBuffers.removeFirst();
        }
    }

    /**
     * Allowed only when all input buffers are free or a flush is pending, so no input is queued
     * under the old start time.
     */
    @Override
    public final void setOutputStartTimeUs(long j) {
        synchronized (this.lock) {
            Assertions.checkState(this.availableInputBufferCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = j;
        }
    }

    /**
     * Called from this class's constructor before the subclass constructor body runs, so
     * implementations must not rely on subclass fields.
     */
    public abstract OutputBuffer createOutputBuffer();

    public InputBuffer createInputBuffer() {
        return new InputBuffer(1);
    }

    /**
     * Returns null on success or the error to store. It runs on the decode thread without holding
     * the lock, and resetDecoder is true for the first input after a flush.
     */
    public abstract DecodeException decode(InputBuffer inputBuffer, OutputBuffer outputBuffer, boolean resetDecoder);

    public DecodeException createUnexpectedDecodeException(Throwable th) {
        return new UnexpectedDecodeException("Unexpected decode error", th);
    }

    // Rethrows the stored exception unchanged, whether or not it is checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
