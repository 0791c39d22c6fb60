/*
 * Merged no-argument function objects, told apart by tag. Some are subscriptions whose cancel()
 * undoes a registration (tag 0: leave a Listeners list); the others are tasks run on the client's
 * pool or posted (tag 1: load an item page; tag 2: open a route; tag 8: load the music home
 * sections; tag 9: load the radio studio of a page; tag 11: load an item's songs as a list of
 * tracks). Tags 3 and 4 leave the music player's and the radio state's listeners; 5 reads a
 * broadcast's listeners, 6 the broadcast of a recordings entry; 7 is the first match of a regex
 * (DataHolder) in a text.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Subscription implements Task {
    public final Object owner;
    public final Object value;
    public final byte tag;

    public Subscription(Object owner, Object value, byte tag) {
        this.owner = owner;
        this.value = value;
        this.tag = tag;
    }

    public final void cancel() {
        execute();
    }

    @Override
    public final Object execute() {
        try {
            switch (this.tag) {
                case 0:
                    ((Listeners) this.owner).listeners.remove(this.value);
                    return UnitValue.INSTANCE;
                case 1:
                    return ((MusicScreenSource) this.owner).client.loadEntryDetails((JSONObject) this.value);
                case 2:
                    ((PluginHost) this.owner).ui().navigate((String) this.value);
                    return UnitValue.INSTANCE;
                case 8: {
                    List sections = (List) this.value;
                    ArrayList ids = new ArrayList<>(sections.size());
                    for (Object section : sections) {
                        ids.add(((SectionRequest) section).id);
                    }
                    return ((VinylScreen) this.owner).accountSession.loadTrackLists(ids);
                }
                case 11: {
                    JSONArray tracks = ((VinylClient) this.owner).loadEntryDetails((JSONObject) this.value).getJSONArray("tracks");
                    ArrayList list = new ArrayList<>(tracks.length());
                    for (int i = 0; i < tracks.length(); i++) {
                        list.add(tracks.getJSONObject(i));
                    }
                    return list;
                }
                case 9:
                    return ((RequestParser) ((MusicScreenSource) this.owner).player).load((Pair) this.value);
                case 3:
                    ((MusicPlayer) this.owner).listeners.remove(this.value);
                    return UnitValue.INSTANCE;
                case 4:
                    ((Config) this.owner).listeners.remove(this.value);
                    return UnitValue.INSTANCE;
                case 5: {
                    VinylClient client = (VinylClient) ((VinylClient) this.owner).mainHandler;
                    return VinylClient.request(client, "GET", "radio/broadcast/" + this.value + "/listeners", null, false, 0, 28);
                }
                case 6:
                    return new RadioCall(((RadioScreens) this.owner).client, "GET", "radio/broadcast/" + ((JSONObject) this.value).optInt("sessionId"), null).execute();
                case 7: {
                    String text = (String) this.value;
                    Matcher matcher = ((Pattern) ((DataHolder) this.owner).pattern).matcher(text);
                    return matcher.find(0) ? new RegexMatch(matcher, text) : null;
                }
                default:
                    throw new IllegalStateException("Subscription tag " + this.tag);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
