/*
 * Runnables posted on a main-thread handler, by kind: 1 redraws the now-playing card every second
 * while its window exists (the music player tells only of changes, not of progress); 3 runs
 * MediaSessionController.update again 2 s after a session is made, which releases it if the
 * stream has gone meanwhile.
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
                // Posted again first: a refresh that closes the window removes it through closed().
                ((NowPlayingWidget) this.owner).handler.postDelayed(this, 1000L);
                ((NowPlayingWidget) this.owner).refresh();
                break;
            default:
                ((MediaSessionController) this.owner).update();
                break;
        }
    }
}
