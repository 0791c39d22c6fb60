/*
 * Reads one container format from an input into an output. read returns 0 to be called again,
 * 1 after setting seekPosition.position, and -1 at the end.
 */
package unnamed;

import java.io.IOException;

public interface Extractor {
    boolean sniff(PeekableInput input) throws IOException;

    void init(ExtractorOutput output);

    int read(PeekableInput input, SeekPosition seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
