/*
 * Drives a linking screen. open starts a link task on the main thread, and the static helpers
 * build the screen JSON, poll the link endpoint and wait for the session to become linked. The
 * LoadFlag and main-looper Handler created in open are passed through every step and returned
 * inside the screen handle. A DataHolder keeps the start task so pollLink can run it again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScreenLinkController implements ScreenSource {
    public final PluginHost host;
    public final ApiPoster linkApi;
    public final VinylClient session;
    public final ItemFactory strings;
    public final Listeners listeners;


    public ScreenLinkController(final PluginHost host, final ApiPoster linkApi, final VinylClient session, final ItemFactory strings, final Listeners listeners) {
        this.host = host;
        this.linkApi = linkApi;
        this.session = session;
        this.strings = strings;
        this.listeners = listeners;
    }

    // Checks the session once a second and leaves the screen once linked or after 30 seconds.
    public static final void awaitSession(final long elapsedMs, final ScreenLinkController controller, final LoadFlag flag, final Handler handler) {
        final VinylClient session = controller.session;
        final PluginHost host = controller.host;
        if (session.hasToken()) {
            controller.listeners.fire();
            host.ui().back();
            return;
        }
        if (elapsedMs < 30000L) {
            final SessionCheckTask checkTask = new SessionCheckTask(elapsedMs, controller, flag, handler);
            handler.postDelayed(new GuardedRunnable(flag, checkTask, (byte) 9), 1000L);
            return;
        }
        // Past the time limit, the screen is left without firing listeners, unlike the linked
        // case.
        host.ui().back();
    }

    public static final JSONObject buildLinkScreen(final ScreenLinkController controller, final String plot) {
        try {
            final JSONObject object = new JSONObject().put("key", "vinyl-link");
            final ItemFactory strings = controller.strings;
            // Labels come from the strings builder by key with a null second argument, and the
            // buttons array is always empty.
            return object.put("kicker", strings.text("app.brand", null)).put("title", strings.text("vinyl.connect", null)).put("plot", plot)
                    .put("buttons", new JSONArray());
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Polls the link state until the deadline passes, then runs the stored task.
    public static final void pollLink(final LoadFlag flag, final long intervalMs, final ScreenLinkController controller, final String linkId, final long deadline, final Handler handler, final DataHolder holder) {
        try {
            // The deadline is wall-clock milliseconds; once it has passed, the task stored in the
            // holder runs instead of another poll request.
            if (System.currentTimeMillis() > deadline) {
                ((Task) holder.value).execute();
                return;
            }
            // The link id is sent as the id field, and both callbacks receive the flag, interval,
            // controller, id, deadline, handler and holder.
            controller.linkApi.post("link/poll", new JSONObject().put("id", linkId), new LinkPollCallback(flag, intervalMs, controller, linkId, deadline, handler, holder),
                    new LinkPollCallback(flag, holder, linkId, intervalMs, deadline, controller, handler));
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final ScreenHandle open(final String screenId, final ScreenSink screenSink) {
        screenId.getClass();
        ((Object) screenSink).getClass();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final LoadFlag flag = new LoadFlag();
        final DataHolder holder = new DataHolder();
        final Task startTask = new LinkStartTask(flag, this, screenSink, screenId, holder, mainHandler);
        // Stored before it runs, so the task is already reachable through the holder whenever
        // pollLink needs to run it again.
        holder.value = startTask;
        startTask.execute();
        return new ScreenHandleImpl(flag, mainHandler, (byte) 0);
    }

    /**
     * Rethrows any Throwable unchanged, checked or not, because the generic cast is erased and the
     * compiler cannot require a throws declaration.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
