/*
 * Extractor error: the sample data is damaged (declared by sniff and read).
 */
package unnamed;

import java.io.IOException;

public final class CorruptException extends IOException {
}
