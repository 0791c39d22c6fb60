/*
 * Answers of "link/start", told apart by argument order. The result form shows the code to
 * approve on a phone and starts polling until the code expires; the error form shows the error.
 * Neither acts once the link screen is closed.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

public final class LinkStartCallback implements Converter {
    public final boolean error;
    public final LoadFlag closed;
    public final ScreenLinkController controller;
    public final ScreenSink sink;
    public final String screenId;
    public final DataHolder startTask;
    public final Handler handler;

    public LinkStartCallback(LoadFlag closed, ScreenLinkController controller, ScreenSink sink, String screenId, DataHolder startTask, Handler handler) {
        this(false, closed, controller, sink, screenId, startTask, handler);
    }

    public LinkStartCallback(LoadFlag closed, ScreenSink sink, ScreenLinkController controller, String screenId, DataHolder startTask, Handler handler) {
        this(true, closed, controller, sink, screenId, startTask, handler);
    }

    private LinkStartCallback(boolean error, LoadFlag closed, ScreenLinkController controller, ScreenSink sink, String screenId, DataHolder startTask, Handler handler) {
        this.error = error;
        this.closed = closed;
        this.controller = controller;
        this.sink = sink;
        this.screenId = screenId;
        this.startTask = startTask;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.closed.value) {
            return UnitValue.INSTANCE;
        }
        ScreenLinkController controller = this.controller;
        ItemFactory strings = controller.strings;
        if (this.error) {
            String message = ((Throwable) value).getMessage();
            if (message == null || message.length() == 0) {
                message = strings.text("vinyl.error", null);
            }
            this.sink.show(ItemFactory.screen(strings, this.screenId, "ERROR", ScreenLinkController.buildLinkScreen(controller, strings.text("vinyl.error", null)), null, message, 8));
            return UnitValue.INSTANCE;
        }
        JSONObject link = (JSONObject) value;
        // The phone opens the url (or scans it) and approves the code shown under it.
        String plot = strings.text("vinyl.guide.connect.scanTv", null) + "\n" + link.optString("url") + "\n" + strings.text("vinyl.guide.connect.approve", null)
                + "\n" + link.optString("code");
        this.sink.show(ItemFactory.screen(strings, this.screenId, "READY", ScreenLinkController.buildLinkScreen(controller, plot), null, null, 40));
        ScreenLinkController.pollLink(this.closed, link.optLong("intervalMs", 2000L), controller, link.optString("id"), System.currentTimeMillis() + link.optLong("expiresIn") * 1000L,
                this.handler, this.startTask);
        return UnitValue.INSTANCE;
    }
}
