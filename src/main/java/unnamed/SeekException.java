/*
 * Extractor error: the input could not be positioned (declared by sniff and read).
 */
package unnamed;

import java.io.IOException;

public final class SeekException extends IOException {
}
