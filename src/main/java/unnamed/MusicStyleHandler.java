/*
 * Handles a chosen menu item on the radio settings screen in one of two modes, fixed by which
 * constructor was used. Mode 0 checks the item id against the options' value fields and, on a
 * match, sends a createRadioTimePeriod update through MusicScreenSource.mergeAndRefresh. Mode 1 either
 * sends a createRadioMusicStyle update with the option picked by an id of the form example:<n>,
 * or, for the id write, opens a text dialog whose result MusicStyleInput handles with the same
 * context. All other fields are context passed straight through to these calls.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicStyleHandler implements Converter {
    /**
     * Set to 0 by the constructor that takes the list first and to 1 by the one that takes the
     * source second; handle switches on it.
     */
    public final byte mode;
    /**
     * Mode 0 reads each entry's value string, while mode 1 indexes entries directly by the number
     * after example:.
     */
    public final ArrayList options;
    public final Handler handler;
    public final AppContext appContext;
    public final JSONObject config;
    public final JSONObject state;
    public final LoadFlag loadFlag;
    public final DataHolder dataHolder;
    public final MusicScreenSource source;
    public final boolean create;
    public final String title;
    public final LoadFlag secondLoadFlag;
    public final DataHolder secondDataHolder;
    public final ScreenSink sink;
    public final String screenId;

    private Object handle(Object obj) throws JSONException {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                ArrayList<JSONObject> arrayList = this.options;
                int i = 0;
                String strOptString = jSONObject.optString("id");
                if (!arrayList.isEmpty()) {
                    Iterator<JSONObject> it = arrayList.iterator();
                    while (it.hasNext()) {
                        // The loop does not stop at the first hit; any matching entry sets i to 1.
                        if (CommonUtil.areEqual(it.next().optString("value"), strOptString)) {
                            i = 1;
                        }
                    }
                }
                // Only ids that match one of the offered values are applied.
                if (i == 0) {
                    strOptString = null;
                }
                if (strOptString != null) {
                    MusicScreenSource.mergeAndRefresh(this.handler, this.appContext, this.config, this.state, this.loadFlag, this.dataHolder, this.source, this.create, this.title, this.secondLoadFlag, this.secondDataHolder, this.sink, this.screenId, new JSONObject().put("createRadioTimePeriod", strOptString));
                }
                return UnitValue.INSTANCE;
            default:
                JSONObject jSONObject2 = (JSONObject) obj;
                MusicScreenSource musicScreenSource = this.source;
                ItemFactory strings = musicScreenSource.items;
                Handler handler = this.handler;
                AppContext appContext = this.appContext;
                JSONObject jSONObject3 = this.config;
                JSONObject jSONObject4 = this.state;
                LoadFlag loadFlag = this.loadFlag;
                DataHolder dataHolder = this.dataHolder;
                ArrayList arrayList2 = this.options;
                String strOptString2 = jSONObject2.optString("id");
                // Example: id example:2 parses to 2 and sends options.get(2). A non-numeric suffix
                // throws NumberFormatException, and an index past the list end throws
                // IndexOutOfBoundsException.
                if (strOptString2.startsWith("example:")) {
                    MusicScreenSource.mergeAndRefresh(handler, appContext, jSONObject3, jSONObject4, loadFlag, dataHolder, musicScreenSource, this.create, this.title, this.secondLoadFlag, this.secondDataHolder, this.sink, this.screenId, new JSONObject().put("createRadioMusicStyle", arrayList2.get(Integer.parseInt(StringUtil.removePrefix(strOptString2, "example:")))));
                } else if (strOptString2.equals("write")) {
                    Ui ui = musicScreenSource.pluginHost.ui();
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.put("title", strings.text("radio.musicStyle", null));
                    jSONObject5.put("value", MusicScreenSource.getMusicStyle(dataHolder, jSONObject3));
                    jSONObject5.put("placeholder", strings.text("radio.musicStylePlaceholder", null));
                    ui.dialogText(jSONObject5.toString(), new CallbackAdapter(new MusicStyleInput(appContext, musicScreenSource, loadFlag, this.secondLoadFlag, dataHolder, this.secondDataHolder, handler, this.sink, this.title, this.screenId, jSONObject3, jSONObject4, this.create), (byte) 1));
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Converter.invoke cannot declare JSONException, so handle's exception is rethrown unchecked.
     */
    @Override // unnamed.Converter
    public final Object invoke(Object obj) {
        try {
            return handle(obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Mode 0, the time period handler. Its parameters match the mode 1 constructor except for
     * where the source sits, and that position is what selects the overload.
     */
    public MusicStyleHandler(ArrayList arrayList, Handler handler, AppContext appContext, JSONObject jSONObject, JSONObject jSONObject2, LoadFlag loadFlag, DataHolder dataHolder, MusicScreenSource musicScreenSource, boolean create, String title, LoadFlag loadFlag2, DataHolder dataHolder2, ScreenSink screenSink, String screenId) {
        this.mode = 0;
        this.options = arrayList;
        this.handler = handler;
        this.appContext = appContext;
        this.config = jSONObject;
        this.state = jSONObject2;
        this.loadFlag = loadFlag;
        this.dataHolder = dataHolder;
        this.source = musicScreenSource;
        this.create = create;
        this.title = title;
        this.secondLoadFlag = loadFlag2;
        this.secondDataHolder = dataHolder2;
        this.sink = screenSink;
        this.screenId = screenId;
    }

    /**
     * Mode 1, the music style handler, chosen by passing the source second.
     */
    public MusicStyleHandler(ArrayList arrayList, MusicScreenSource musicScreenSource, Handler handler, AppContext appContext, JSONObject jSONObject, JSONObject jSONObject2, LoadFlag loadFlag, DataHolder dataHolder, boolean create, String title, LoadFlag loadFlag2, DataHolder dataHolder2, ScreenSink screenSink, String screenId) {
        this.mode = 1;
        this.options = arrayList;
        this.source = musicScreenSource;
        this.handler = handler;
        this.appContext = appContext;
        this.config = jSONObject;
        this.state = jSONObject2;
        this.loadFlag = loadFlag;
        this.dataHolder = dataHolder;
        this.create = create;
        this.title = title;
        this.secondLoadFlag = loadFlag2;
        this.secondDataHolder = dataHolder2;
        this.sink = screenSink;
        this.screenId = screenId;
    }

    // Rethrows the JSON exception unchanged through the unchecked interface method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
