/*
 * Merged one-argument callbacks over three captured values, told apart by tag; each area adds
 * the tags it constructs (3: a row chosen in the listeners dialog; 4: a launched broadcast).
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCallback implements Converter {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte tag;

    public ResultCallback(Object first, Object second, Object third, byte tag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.tag) {
            case 4: {
                // (starting, studio source, closed): the studio's launch is over; unless the studio
                // has closed, the new broadcast plays on the radio's now screen.
                ((LoadFlag) this.first).value = false;
                MusicScreenSource source = (MusicScreenSource) this.second;
                if (!((LoadFlag) this.third).value) {
                    ((Config) source.observers).tuneIn((JSONObject) value);
                    source.pluginHost.ui().navigate("vinyl/radio/now");
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // (listeners, radio client, room): mutes or unmutes the chosen listener (never the
                // creator), and the dialog comes back with the new state.
                String key = ((JSONObject) value).optString("id");
                VinylClient vinyl = (VinylClient) this.second;
                for (Object user : (List) this.first) {
                    JSONObject listener = (JSONObject) user;
                    if (listener.optString("key").equals(key) && !listener.optBoolean("creator")) {
                        VinylClient client = (VinylClient) vinyl.mainHandler;
                        String room = (String) this.third;
                        try {
                            client.submitTask(new RadioCall(client, "POST", "radio/broadcast/" + room + "/listeners/" + key + "/mute",
                                    new JSONObject().put("muted", !listener.optBoolean("muted"))), new FetchCallback(vinyl, room, (byte) 1), new ChatCallback(vinyl, (byte) 2));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            default:
                throw new IllegalStateException("ResultCallback tag " + this.tag);
        }
    }
}
