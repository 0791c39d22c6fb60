/*
 * Answers of "link/poll", told apart by argument order. The result form waits for the account
 * once the code is approved, else polls again after the interval (it is itself the posted poll,
 * holding pollLink's arguments). The error form (e.g. the code expired) starts over with a new
 * code. Nothing happens once the link screen is closed.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public final class LinkPollCallback implements Converter, Runnable {
    public final boolean error;
    public final LoadFlag closed;
    public final long intervalMs;
    public final ScreenLinkController controller;
    public final String linkId;
    public final long deadline;
    public final Handler handler;
    public final DataHolder startTask;

    public LinkPollCallback(LoadFlag closed, long intervalMs, ScreenLinkController controller, String linkId, long deadline, Handler handler, DataHolder startTask) {
        this(false, closed, intervalMs, controller, linkId, deadline, handler, startTask);
    }

    public LinkPollCallback(LoadFlag closed, DataHolder startTask, String linkId, long intervalMs, long deadline, ScreenLinkController controller, Handler handler) {
        this(true, closed, intervalMs, controller, linkId, deadline, handler, startTask);
    }

    private LinkPollCallback(boolean error, LoadFlag closed, long intervalMs, ScreenLinkController controller, String linkId, long deadline, Handler handler, DataHolder startTask) {
        this.error = error;
        this.closed = closed;
        this.intervalMs = intervalMs;
        this.controller = controller;
        this.linkId = linkId;
        this.deadline = deadline;
        this.handler = handler;
        this.startTask = startTask;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.closed.value) {
            return UnitValue.INSTANCE;
        }
        if (this.error) {
            ((Task) this.startTask.value).execute();
        } else if (((JSONObject) value).optString("status").equals("approved")) {
            ScreenLinkController.awaitSession(0L, this.controller, this.closed, this.handler);
        } else {
            this.handler.postDelayed(this, this.intervalMs);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final void run() {
        if (!this.closed.value) {
            ScreenLinkController.pollLink(this.closed, this.intervalMs, this.controller, this.linkId, this.deadline, this.handler, this.startTask);
        }
    }
}
