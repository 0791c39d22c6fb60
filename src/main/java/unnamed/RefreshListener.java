/*
 * Registered with the music player (kind 0) and the radio Config (kind 1): any change redraws the
 * floating now-playing card.
 */
package unnamed;

public final class RefreshListener implements Task {
    public final NowPlayingWidget widget;

    public RefreshListener(NowPlayingWidget widget, byte kind) {
        this.widget = widget;
    }

    @Override
    public final Object execute() {
        this.widget.refresh();
        return UnitValue.INSTANCE;
    }
}
