/*
 * The plug-in's small API client for calls made outside the catalog loads (TV link, sign-out):
 * post runs a POST on the client's pool and hands the JSON answer or the error to the callbacks
 * on the main thread.
 */
package unnamed;

import org.json.JSONObject;

public final class ApiPoster {
    public final VinylClient client;

    public ApiPoster(VinylClient client) {
        this.client = client;
    }

    public final void post(String path, JSONObject body, Converter onResult, Converter onError) {
        this.client.submitTask(new RadioCall(this.client, "POST", path, body), onResult, onError);
    }
}
