/*
 * The settings screen's redraw task in the Listeners list.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

/**
 * Each execute redraws the settings screen through SettingsScreen.showScreen with the stored sink
 * and key. It checks no closed flag, unlike the player screen's update task.
 */
public final class ScreenUpdater implements Task {
    public final SettingsScreen screen;
    public final ScreenSink sink;
    public final String key;

    public ScreenUpdater(SettingsScreen screen, ScreenSink sink, String key) {
        this.screen = screen;
        this.sink = sink;
        this.key = key;
    }

    @Override
    public final Object execute() {
        SettingsScreen.showScreen(this.screen, this.sink, this.key);
        return UnitValue.INSTANCE;
    }
}
