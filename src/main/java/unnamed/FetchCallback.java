/*
 * Shows the listeners dialog of a broadcast (kind 1) from an answer holding its "listeners".
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns an answer object into the listeners dialog of one broadcast: each entry of its "listeners"
 * array is collected into a list, which goes with the room key to VinylClient.showListenersDialog.
 */
public final class FetchCallback implements Converter {
    public final VinylClient vinyl;
    public final String roomKey;

    public FetchCallback(VinylClient vinyl, String roomKey, byte kind) {
        this.vinyl = vinyl;
        this.roomKey = roomKey;
    }

    @Override
    public final Object invoke(Object result) {
        // A result that is not a JSONObject throws ClassCastException here.
        JSONArray users = ((JSONObject) result).optJSONArray("listeners");
        ArrayList listeners = new ArrayList();
        // A missing "listeners" array gives an empty list, and entries that are not objects are
        // added as null.
        for (int i = 0; users != null && i < users.length(); i++) {
            listeners.add(users.optJSONObject(i));
        }
        this.vinyl.showListenersDialog(this.roomKey, listeners);
        return UnitValue.INSTANCE;
    }
}
