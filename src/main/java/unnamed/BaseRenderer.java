/*
 * Base of a renderer: its state (0 disabled, 1 enabled, 2 started), the stream it reads with the
 * formats of that stream, and hooks that subclasses override. isSupported reads the format-support
 * bits of a capabilities value.
 */
package unnamed;

public abstract class BaseRenderer {
    public byte state;
    public Stream stream;
    public Format[] formats;
    public final FormatHolder holder = new FormatHolder();
    public boolean streamEnded;
    public Object attachment;
    /** Position read up to; Long.MIN_VALUE once the stream was read to its end. */
    public long readPosition = Long.MIN_VALUE;
    public long resetPosition = Constants.TIME_UNSET;

    /** Whether the low three bits say the format is handled (4), or exceeds capabilities (3) if allowed. */
    public static boolean isSupported(int support, boolean allowExceedsCapabilities) {
        int formatSupport = support & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }

    /** Whether the renderer has played everything it will play. */
    public abstract boolean isFinished();

    public final boolean hasReadToEnd() {
        return this.readPosition == Long.MIN_VALUE;
    }

    /** Switches to the next stream and its formats. */
    public final void replaceStream(Format[] formats, Stream stream, long startPosition, long offset, Object periodId) {
        Assertions.checkState(!this.streamEnded);
        this.stream = stream;
        if (this.readPosition == Long.MIN_VALUE) {
            this.readPosition = startPosition;
        }
        this.formats = formats;
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public void reset() {
    }
}
