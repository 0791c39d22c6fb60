/*
 * One more look, a second later, at whether the linked account has arrived (awaitSession).
 */
package unnamed;

import android.os.Handler;

/**
 * Each run calls ScreenLinkController.awaitSession again with the elapsed time grown by 1000 ms,
 * so elapsedMs counts the total wait across checks. A task made at 3000 passes 4000.
 */
public final class SessionCheckTask implements Task {
    public final long elapsedMs;
    public final ScreenLinkController controller;
    public final LoadFlag flag;
    public final Handler handler;

    public SessionCheckTask(long elapsedMs, ScreenLinkController controller, LoadFlag flag, Handler handler) {
        this.elapsedMs = elapsedMs;
        this.controller = controller;
        this.flag = flag;
        this.handler = handler;
    }

    @Override
    public final Object execute() {
        // The same controller, flag and handler are passed on, so the next check continues the
        // same wait.
        ScreenLinkController.awaitSession(this.elapsedMs + 1000L, this.controller, this.flag, this.handler);
        return UnitValue.INSTANCE;
    }
}
