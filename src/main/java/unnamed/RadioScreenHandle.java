/*
 * Backs an open radio screen. close tears it down, and event turns button presses from the screen
 * into player and broadcast actions or dialogs. Only events of type button with a JSON payload
 * carrying an id are acted on. A JSONException from building or parsing JSON is rethrown
 * unchecked.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioScreenHandle implements ScreenHandle {

    public final RadioScreens controller;
    public final LoadFlag state;
    public final Handler handler;
    public final Subscription disposable;

    public RadioScreenHandle(RadioScreens controller, LoadFlag state, Handler handler, Subscription disposable) {
        this.controller = controller;
        this.state = state;
        this.handler = handler;
        this.disposable = disposable;
    }

    @Override
    public void close() {
        // closed is set first, then every pending callback and message is removed from handler,
        // since a null token matches all of them, and then the subscription is disposed.
        state.value = true;
        this.handler.removeCallbacksAndMessages(null);
        this.disposable.cancel();
        final Config broadcast = controller.broadcast;
        // Clearing screenOpen and calling notifyChanged lets whatever observes broadcast see that
        // the screen is gone.
        broadcast.screenOpen = false;
        broadcast.notifyChanged();
    }

    @Override
    public void event(String type, String payload) {
        try {
            final RadioScreens screens = this.controller;
            final ItemFactory labels = screens.labels;
            final VinylClient vinyl = screens.liveClient;
            final Config broadcast = screens.broadcast;
            // Any other event type, and any button id not listed below, returns with no effect.
            if (type.equals("button")) {
                // The payload must be a JSON object; malformed text throws JSONException here,
                // which reaches the catch below.
                final String buttonId = new JSONObject(payload).optString("id");
                if (buttonId != null) {
                    switch (buttonId) {
                        case "listeners" -> {
                            // Acts only when vinyl.taskPool, taken as a Config, has details with
                            // an id; that id keys both the submitted task and its fetch callback.
                            final JSONObject listeners = ((Config) vinyl.taskPool).details;
                            if (listeners != null) {
                                final String id = listeners.optString("id");
                                if (id != null) {
                                    ((VinylClient) vinyl.mainHandler).submitTask(new Subscription(vinyl, id, (byte) 5), new FetchCallback(vinyl, id, (byte) 1), new ChatCallback(vinyl, (byte) 2));
                                }
                            }
                        }

                        // previous and next both go through seekBack, with -1 and +1 as the
                        // direction.
                        case "previous" -> RadioScreens.seekBack(screens, -1);
                        case "toggle" -> broadcast.togglePlay();
                        case "next" -> RadioScreens.seekBack(screens, 1);
                        // Opens a confirm dialog flagged as danger, with localized title and text;
                        // EndCallback receives the user's answer.
                        case "end" -> screens.host.ui().dialogConfirm(new JSONObject().put("title", labels.text("radio.end", null)).put("text", labels.text("radio.endConfirm", null)).put("danger", true).toString(), new EndCallback(screens, (byte) 0));
                        case "skip" -> broadcast.skipNext();
                        // Shows a list dialog with two items, message and wish, each with a
                        // placeholder text and an icon; the choice goes to a ChatCallback
                        // wrapped in CallbackAdapter.
                        case "chat" -> {
                            final ItemFactory factory = (ItemFactory) vinyl.workerPool;
                            final JSONArray items = new JSONArray().put(ItemFactory.createItem(factory, "message", factory.text("radio.messagePlaceholder", null), "message_circle", false, 24)).put(ItemFactory.createItem(factory, "wish", factory.text("radio.wishPlaceholder", null), "sparkles", false, 24));
                            ((PluginHost) vinyl.host).ui().dialogList(new JSONObject().put("title", factory.text("radio.chat", null)).put("text", factory.text("radio.chatHint", null)).put("items", items).toString(), new CallbackAdapter(new ChatCallback(vinyl, (byte) 0), (byte) 1));
                        }
                        case "leave" -> broadcast.leave();
                        default -> {
                        }
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            // sneakyThrow never returns, so this throw is never reached; it only marks the branch
            // as ending.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged without callers declaring it.
        throw (T) thrown;
    }
}
