/*
 * The answer to the "end broadcast" confirmation (kind 0): ends the user's own broadcast on the
 * server and leaves it.
 */
package unnamed;

import cz.milionar.plugin.Reply;

import org.json.JSONObject;

public final class EndCallback implements Reply {
    public final RadioScreens screens;

    public EndCallback(RadioScreens screens, byte kind) {
        this.screens = screens;
    }

    @Override
    public final void ok(String result) {
        RadioScreens screens = this.screens;
        JSONObject details = screens.broadcast.details;
        if (details != null) {
            VinylClient client = screens.client;
            client.submitTask(new RadioCall(client, "POST", "radio/broadcast/" + details.optString("id") + "/end", null),
                    new RadioParamConverter((byte) 3), new RadioCallback(screens, (byte) 2));
            screens.broadcast.leave();
        }
    }

    @Override
    public final void failed(String code, String message) {
    }
}
