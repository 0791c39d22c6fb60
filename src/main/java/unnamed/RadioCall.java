/*
 * A call to the Vinyl API (radio, TV link, library edits), run on the client's pool; its answer
 * goes to the result converter. Without a token it goes out anonymously.
 */
package unnamed;

import org.json.JSONObject;

public final class RadioCall implements Task {
    public final VinylClient client;
    public final String method;
    public final String path;
    public final JSONObject body;

    public RadioCall(VinylClient client, String method, String path, JSONObject body) {
        this.client = client;
        this.method = method;
        this.path = path;
        this.body = body;
    }

    @Override
    public final Object execute() {
        return VinylClient.request(this.client, this.method, this.path, this.body, !this.client.hasToken(), 0, 16);
    }
}
