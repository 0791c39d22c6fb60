/*
 * Stand-in for the bundled playback engine's HTTP data source factory: keeps the headers every
 * request would carry (kind 8, the default factory). It opens no connection.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class HttpSourceFactory {
    public Map headers = Collections.EMPTY_MAP;

    public HttpSourceFactory(byte kind) {
    }

    public final void setDefaultRequestHeaders(Map headers) {
        this.headers = headers;
    }
}
