/*
 * Starts a screen-link session. execute first renders a "LOADING" screen for screenId from the localized
 * "app.loading" text and shows it, then posts a "link/start" request for the "tv" platform. The
 * request carries two callbacks built from the same state. Any throwable, checked or not, leaves
 * execute unchanged through sneakyThrow.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

public final class LinkStartTask implements Task {
    public final ScreenLinkController screenLinkController;
    public final String screenId;
    public final LoadFlag closed;
    public final DataHolder startTask;
    public final Handler handler;
    public final ScreenSink screen;

    public LinkStartTask(LoadFlag closed, ScreenLinkController controller, ScreenSink sink, String screenId, DataHolder startTask, Handler handler) {
        this.closed = closed;
        this.screenLinkController = controller;
        this.screen = sink;
        this.screenId = screenId;
        this.startTask = startTask;
        this.handler = handler;
    }

    @Override
    public final Object execute() {
        try {
            ScreenLinkController screenLinkController = this.screenLinkController;
            ItemFactory itemFactory = screenLinkController.strings;
            JSONObject message = ScreenLinkController.buildLinkScreen(screenLinkController, itemFactory.text("app.loading", null));
            String screenId = this.screenId;
            String rendered = ItemFactory.screen(itemFactory, screenId, "LOADING", message, null, null, 40);
            ScreenSink screen = this.screen;
            // The loading view is shown before the request is posted, so the screen has content
            // while the request is pending.
            screen.show(rendered);
            // The two LinkStartCallback instances differ only in the order of the controller and
            // screen arguments, and that order selects which constructor each uses. Both share the
            // closed flag, the start task holder and the handler.
            screenLinkController.linkApi.post("link/start", new JSONObject().put("platform", "tv"),
                    new LinkStartCallback(this.closed, screenLinkController, screen, screenId, this.startTask, this.handler),
                    new LinkStartCallback(this.closed, screen, screenLinkController, screenId, this.startTask, this.handler));
            // The task produces no data, so it returns the shared unit instance.
            return UnitValue.INSTANCE;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
