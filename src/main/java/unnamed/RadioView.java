/*
 * The two radio screen sources kept by RadioScreens: kind 0 the now-playing screen (route
 * vinyl/radio/now), redrawn on every change of the radio state; kind 1 the radio home (route
 * vinyl/radio) with live broadcasts and recordings, read again every 10 s.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.ScreenSource;

public final class RadioView implements ScreenSource {
    public final RadioScreens screens;
    public final byte kind;

    public RadioView(RadioScreens screens, byte kind) {
        this.screens = screens;
        this.kind = kind;
    }

    @Override
    public final ScreenHandle open(String route, ScreenSink sink) {
        RadioScreens screens = this.screens;
        LoadFlag closed = new LoadFlag();
        Handler handler = new Handler(Looper.getMainLooper());
        switch (this.kind) {
            case 0: {
                Config config = screens.broadcast;
                RadioLaunchTask redraw = new RadioLaunchTask(closed, screens, sink, route, (byte) 0);
                config.listeners.add(redraw);
                Subscription subscription = new Subscription(config, redraw, (byte) 4);
                // Hides the floating card and draws the screen.
                config.screenOpen = true;
                config.notifyChanged();
                return new RadioScreenHandle(screens, closed, handler, subscription);
            }
            default: {
                DataHolder live = new DataHolder();
                live.value = EmptyLists.INSTANCE;
                DataHolder recordings = new DataHolder();
                recordings.value = EmptyLists.INSTANCE;
                RadioScreens.showHome(screens, live, recordings, sink, route);
                new HomeRefresh(screens, live, recordings, closed, handler, sink, route).run();
                return new ScreenHandleImpl(screens, live, recordings, closed, handler);
            }
        }
    }
}
