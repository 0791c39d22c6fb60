/*
 * Reads the radio home's lists (run) and shows them (invoke, the result), then reads them again
 * after 10 s, until the screen is closed; a failed read shows the radio error screen.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the radio home screen current. run asks the client for "radio/broadcasts", with this
 * object as the converter of the answer and a ScreenActionHandler for failures. invoke puts the
 * "live" and "recordings" arrays into the two holders, redraws the home through
 * RadioScreens.showHome, and posts run again on the handler. This repeats until the shared closed
 * flag is set.
 */
public final class HomeRefresh implements Runnable, Converter {
    public final RadioScreens screens;
    public final DataHolder live;
    public final DataHolder recordings;
    public final LoadFlag closed;
    public final Handler handler;
    public final ScreenSink sink;
    public final String route;

    public HomeRefresh(RadioScreens screens, DataHolder live, DataHolder recordings, LoadFlag closed, Handler handler, ScreenSink sink, String route) {
        this.screens = screens;
        this.live = live;
        this.recordings = recordings;
        this.closed = closed;
        this.handler = handler;
        this.sink = sink;
        this.route = route;
    }

    @Override
    public final void run() {
        // Checked before the request so that a closed screen sends no further request.
        if (!this.closed.value) {
            VinylClient client = this.screens.client;
            client.submitTask(new RadioCall(client, "GET", "radio/broadcasts", null), this,
                    new ScreenActionHandler(this.closed, this.sink, this.screens, this.route, (byte) 1));
        }
    }

    @Override
    public final Object invoke(Object result) {
        // Checked again because the answer can arrive after the screen closed; returning here also
        // ends the loop, since nothing is reposted.
        if (!this.closed.value) {
            JSONObject lists = (JSONObject) result;
            this.live.value = objects(lists.optJSONArray("live"));
            this.recordings.value = objects(lists.optJSONArray("recordings"));
            RadioScreens.showHome(this.screens, this.live, this.recordings, this.sink, this.route);
            // Reposting happens only after an answer has been shown, so the 10 s wait counts from
            // that answer and not from the request.
            this.handler.postDelayed(this, 10000L);
        }
        return UnitValue.INSTANCE;
    }

    private static ArrayList objects(JSONArray array) {
        ArrayList list = new ArrayList();
        // A missing array gives an empty list, and entries that are not objects become null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
