/*
 * Extractor error: the container data is malformed (declared by sniff and read).
 */
package unnamed;

import java.io.IOException;

public final class ParseException extends IOException {
}
