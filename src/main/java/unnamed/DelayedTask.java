/*
 * Runnables posted on a main-thread handler, by kind: 1 redraws the now-playing card once its new
 * window exists; 3 runs MediaSessionController.update again 2 s after a session is made, which
 * releases it if the stream has gone meanwhile.
 */
package unnamed;

public final class DelayedTask implements Runnable {
    public final byte kind;
    public final Object owner;

    public DelayedTask(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((NowPlayingWidget) this.owner).refresh();
                break;
            default:
                ((MediaSessionController) this.owner).update();
                break;
        }
    }
}
