/*
 * A load in progress: its last error, how often it failed, and the retries it allows by default.
 */
package unnamed;

import java.io.IOException;

public final class LoadTask {
    public IOException error;
    public int errorCount;
    public int defaultMinRetryCount;
}
