/*
 * Answer of the studio's "write your own music style" text dialog: stores the text as the
 * createRadioMusicStyle pref through a SetAction on the same screen state.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

public final class MusicStyleInput implements Converter {
    public final SetAction action;

    public MusicStyleInput(AppContext saveTask, MusicScreenSource controller, LoadFlag closed, LoadFlag starting, DataHolder studio, DataHolder statusLine, Handler handler, ScreenSink sink, String title, String screenId, JSONObject prefChanges, JSONObject pending, boolean create) {
        this.action = new SetAction(saveTask, controller, closed, starting, studio, statusLine, handler, sink, title, screenId, prefChanges, pending, create);
    }

    @Override
    public final Object invoke(Object text) {
        try {
            return this.action.invoke(new JSONObject().put("createRadioMusicStyle", String.valueOf(text)));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
