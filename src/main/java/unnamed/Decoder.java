/*
 * A decoder fed and drained through buffers: take a free input buffer, fill and queue it, then
 * take finished outputs; flush drops everything queued.
 */
package unnamed;

public interface Decoder {
    Object dequeueInputBuffer();

    void queueInputBuffer(Object inputBuffer);

    OutputBuffer dequeueOutputBuffer();

    void flush();

    void setOutputStartTimeUs(long timeUs);

    void release();
}
