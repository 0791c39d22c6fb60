/*
 * A data source error: its message, the spec of the failed request and an error code (2004 for a
 * bad HTTP response; 2000 unspecified, the code of the Source*Exception kinds).
 */
package unnamed;

import java.io.IOException;

public class StreamException extends IOException {
    public final SourceSpec spec;
    public final int errorCode;

    public StreamException() {
        this(null, null, 2000);
    }

    public StreamException(String message, SourceSpec spec, int errorCode) {
        super(message);
        this.spec = spec;
        this.errorCode = errorCode;
    }
}
