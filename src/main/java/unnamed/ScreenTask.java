/*
 * Posted by VinylPlayerScreen.render when nothing is queued (kind 13): leaves the player screen
 * unless it has been closed.
 */
package unnamed;

public final class ScreenTask implements Runnable {
    public final LoadFlag closed;
    public final VinylPlayerScreen screen;

    public ScreenTask(LoadFlag closed, VinylPlayerScreen screen, byte kind) {
        this.closed = closed;
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (!this.closed.value) {
            this.screen.host.ui().back();
        }
    }
}
