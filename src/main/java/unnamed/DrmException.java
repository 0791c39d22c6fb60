/*
 * Extractor error raised by a protected stream's key handling (declared by sniff and read).
 */
package unnamed;

import java.io.IOException;

public final class DrmException extends IOException {
}
