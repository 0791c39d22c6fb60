/*
 * Implements one Converter whose branch is chosen by kind: kinds 0, 1 and 2 turn a load Throwable
 * into an error or empty screen on a ScreenSink, and any other kind reacts to a selected JSON
 * item. The first constructor takes a LoadFlag, sink and screen source for the error branches; the
 * second fixes kind 3 with a list of SelectableItem values and two converters. apply always
 * returns UnitValue.INSTANCE.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ScreenActionHandler implements Converter {
    /**
     * Any value other than 0, 1 or 2 takes the selection branch in apply.
     */
    public final byte kind;
    /**
     * payload, sink and extra are stored as Object and cast back per kind in apply, so each kind
     * must be built with matching types.
     */
    public final Object payload;
    public final Object sink;
    public final Object extra;
    public final String itemId;

    public ScreenActionHandler(LoadFlag payload, ScreenSink sink, Object extra, String itemId, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.sink = sink;
        this.extra = extra;
        this.itemId = itemId;
    }

    public ScreenActionHandler(List payload, String itemId, Converter sink, Converter extra) {
        this.kind = 3;
        this.payload = payload;
        this.itemId = itemId;
        this.sink = sink;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object input) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) input;
                LoadFlag latest = (LoadFlag) this.payload;
                ScreenSink cont = (ScreenSink) this.sink;
                MusicScreenSource source = (MusicScreenSource) this.extra;
                error.getClass();
                // Nothing is shown once latest.value is set; error.getClass() still throws on
                // a null input first.
                if (!latest.value) {
                    // Only the exact message "Vinyl 404" gives an EMPTY screen with
                    // vinyl.unavailable text; any other error gives ERROR with vinyl.error.
                    boolean unavailable = CommonUtil.areEqual(error.getMessage(), "Vinyl 404");
                    ItemFactory factory = source.items;
                    String state = unavailable ? "EMPTY" : "ERROR";
                    String key = unavailable ? "vinyl.unavailable" : "vinyl.error";
                    String str = this.itemId;
                    String message = factory.text(key, null);
                    cont.show(ItemFactory.screen(factory, str, state, null, null, message, 8));
                }
                break;
            }
            case 1: {
                Throwable error = (Throwable) input;
                LoadFlag latest = (LoadFlag) this.payload;
                ScreenSink cont = (ScreenSink) this.sink;
                RadioScreens screens = (RadioScreens) this.extra;
                error.getClass();
                if (!latest.value) {
                    ItemFactory factory = screens.labels;
                    String str = this.itemId;
                    // Radio failures always show the localized radio.error text, whatever the
                    // message says.
                    String message = factory.text("radio.error", null);
                    cont.show(ItemFactory.screen(factory, str, "ERROR", null, null, message, 8));
                }
                break;
            }
            case 2: {
                LoadFlag current = (LoadFlag) this.payload;
                ScreenSink sink = (ScreenSink) this.sink;
                ItemFactory items = ((MusicScreenSource) this.extra).items;
                Throwable error = (Throwable) input;
                error.getClass();
                if (!current.value) {
                    String token = error.getMessage();
                    String msg = token;
                    // A null message or login_required falls back to localized radio.error; any
                    // other message is shown verbatim.
                    if (token != null) {
                        if ("login_required".equals(msg)) {
                            msg = null;
                        }
                        if (msg == null) {
                            msg = items.text("radio.error", null);
                        }
                    } else {
                        msg = items.text("radio.error", null);
                    }
                    sink.show(ItemFactory.screen(items, this.itemId, "ERROR", null, null, msg, 8));
                }
                break;
            }
            default: {
                String match = null;
                List selected = (List) this.payload;
                Converter cont = (Converter) this.sink;
                Converter serial = (Converter) this.extra;
                JSONObject data = (JSONObject) input;
                data.getClass();
                String str2 = data.optString("id");
                // Fires only when the JSON id belongs to a selected item and differs from itemId;
                // with items a and b and itemId a, id b fires while a and c do not.
                if (!selected.isEmpty()) {
                    Iterator iterator = selected.iterator();
                    boolean found = false;
                    while (iterator.hasNext()) {
                        if (((SelectableItem) iterator.next()).id.equals(str2)) {
                            found = true;
                            break;
                        }
                    }
                    if (found && !CommonUtil.areEqual(str2, this.itemId)) {
                        match = str2;
                    }
                }
                if (match != null) {
                    // serial maps the id and cont consumes the result; neither return value is
                    // used.
                    cont.invoke(serial.invoke(match));
                }
                break;
            }
        }
        return unit;
    }
}
