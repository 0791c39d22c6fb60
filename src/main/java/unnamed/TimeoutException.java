/*
 * Extractor error: an input read timed out (declared by sniff and read).
 */
package unnamed;

import java.io.IOException;

public final class TimeoutException extends IOException {
}
