/*
 * A Converter whose behaviour is chosen by kind: 0 turns a JSON playlist response into a selection
 * dialog, while 1 and any other value show an error toast. Every branch returns
 * UnitValue.INSTANCE. Checked exceptions, such as JSON errors, leave invoke unwrapped through
 * sneakyThrow.
 */
package unnamed;

import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RadioCallback implements Converter {
    /**
     * Fixed at construction; it picks the branch taken in invoke.
     */
    public final byte kind;
    public final RadioScreens controller;

    public RadioCallback(RadioScreens screens, byte kind) {
        this.kind = kind;
        this.controller = screens;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            UnitValue unit = UnitValue.INSTANCE;
            RadioScreens controller = this.controller;
            switch (this.kind) {
                case 0: {
                    JSONArray jSONArray = (JSONArray) obj;
                    int i = 0;
                    JSONObject first = jSONArray.optJSONObject(0);
                    JSONArray optJSONArray2;
                    // A missing first element or a missing "items" array falls back to an empty
                    // array, so an empty dialog is still shown.
                    if (first == null || (optJSONArray2 = first.optJSONArray("items")) == null) {
                        optJSONArray2 = new JSONArray();
                    }
                    // Copies each array entry into a list; getJSONObject throws if an entry is not
                    // a JSON object.
                    IntRange range = Ranges.until(0, optJSONArray2.length());
                    ArrayList arrayList = new ArrayList(CollectionUtil.sizeOrDefault(range));
                    Iterator it = range.iterator();
                    while (true) {
                        IntIterator it2 = (IntIterator) it;
                        if (!it2.hasNext) {
                            break;
                        }
                        arrayList.add(optJSONArray2.getJSONObject(it2.nextInt()));
                    }
                    ArrayList arrayList2 = new ArrayList(CollectionUtil.sizeOrDefault(arrayList));
                    int size = arrayList.size();
                    while (i < size) {
                        Object item = arrayList.get(i);
                        i++;
                        JSONObject jSONObject = (JSONObject) item;
                        ItemFactory labels = controller.labels;
                        String id2 = String.valueOf(jSONObject.optInt("id"));
                        String sOptString = jSONObject.optString("name");
                        Map map = PluralUtil.styles;
                        Ui ui = controller.host.ui();
                        // Each row's id is the playlist id as text. Its label joins "name", a
                        // middle dot and the formatted songCount, so a missing name gives an empty
                        // string and a missing count gives 0.
                        arrayList2.add(ItemFactory.createItem(labels, id2,
                                sOptString + " \u00b7 " + PluralUtil.formatCount(ui, jSONObject.optInt("songCount")),
                                "list_music", false, 24));
                    }
                    JSONArray items = new JSONArray(arrayList2);
                    Ui uiUi = controller.host.ui();
                    String dialog = new JSONObject().put("title", controller.labels.text("radio.fromPlaylist", null))
                            .put("items", items).toString();
                    // The selection handler receives the raw items array together with the
                    // controller, not the built rows.
                    SelectionHandler selection = new SelectionHandler(optJSONArray2, controller, (byte) 3);
                    uiUi.dialogList(dialog, new CallbackAdapter(selection, (byte) 1));
                    return unit;
                }
                case 1: {
                    Throwable throwable = (Throwable) obj;
                    cz.milionar.plugin.Ui ui = controller.host.ui();
                    String sV = throwable.getMessage();
                    if (sV != null) {
                        // "login_required" is never shown to the user; like a null message, it is
                        // replaced by the localized "radio.error" text.
                        if (sV.equals("login_required")) {
                            sV = null;
                        }
                        if (sV == null) {
                            sV = controller.labels.text("radio.error", null);
                        }
                    } else {
                        sV = controller.labels.text("radio.error", null);
                    }
                    ui.toast(sV);
                    return unit;
                }
                default: {
                    Throwable throwable = (Throwable) obj;
                    Ui ui = controller.host.ui();
                    String message = throwable.getMessage();
                    // Unlike kind 1, this branch shows every non-null message as it is, including
                    // "login_required".
                    ui.toast(message == null ? controller.labels.text("radio.error", null) : message);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged. The RuntimeException return type lets invoke write
     * throw sneakyThrow(...) without declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
