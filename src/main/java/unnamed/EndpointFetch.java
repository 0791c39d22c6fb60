/*
 * Fetches one catalog list endpoint for VinylClient.loadTrackLists on its worker pool.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class EndpointFetch implements Callable<JSONObject> {
    public final VinylClient client;
    public final ApiEndpoint endpoint;

    // The name is the endpoint's key in VinylCatalog.ENDPOINTS.
    public EndpointFetch(VinylClient client, ApiEndpoint endpoint, String name) {
        this.client = client;
        this.endpoint = endpoint;
    }

    // A public endpoint still goes with the token when there is one, so favourites are marked.
    @Override
    public final JSONObject call() {
        return VinylClient.request(this.client, "GET", this.endpoint.path, null, this.endpoint.anonymous && !this.client.hasToken(), 0, 20);
    }
}
