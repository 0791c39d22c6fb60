/*
 * Common helpers: null-safe equality, closing a stream after a failure without hiding it, reading
 * a whole text, a bitrate from a byte count and a duration, and an m:ss time text.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public final class CommonUtil {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            if (cause != null) {
                cause.addSuppressed(e);
            }
        }
    }

    public static String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[8192];
        int read;
        while ((read = reader.read(buffer)) >= 0) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }

    public static long computeBitrate(long bytes, long durationUs) {
        return bytes * 8L * 1000000L / durationUs;
    }

    public static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return (seconds / 60L) + ":" + String.format("%02d", seconds % 60L);
    }
}
