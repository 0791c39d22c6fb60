/*
 * Reports an unexpected HTTP response code as a stream error with code 2004, keeping the numeric
 * code for callers to inspect.
 */
package unnamed;

import java.util.Map;

public final class HttpResponseCodeException extends StreamException {
    public final int responseCode;

    public HttpResponseCodeException(int responseCode, SourceSpec dataSpec, Map map) {
        super(HashUtil.concat(responseCode, "Response code: "), dataSpec, 2004);
        this.responseCode = responseCode;
    }
}
