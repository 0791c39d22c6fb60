/*
 * The action of one custom studio setting. Given the screen's SetAction it asks for a new value:
 * a list dialog of the setting's options, or a text dialog when it has none. The text dialog's
 * answer comes back to a second SettingDialog that holds that SetAction. values turns the chosen
 * value into the pref changes (a RadioParamConverter).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingDialog implements Converter {
    public final ItemFactory factory;
    public final String title;
    public final List options;
    public final String current;
    public final Converter values;
    public final Converter action;

    public SettingDialog(ItemFactory factory, String title, List options, String current, Converter values, Converter action) {
        this.factory = factory;
        this.title = title;
        this.options = options;
        this.current = current;
        this.values = values;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            if (this.action != null) {
                return this.action.invoke(this.values.invoke(String.valueOf(value)));
            }
            if (this.options == null) {
                String dialog = new JSONObject().put("title", this.title).put("value", this.current).toString();
                this.factory.ui.dialogText(dialog, new CallbackAdapter(new SettingDialog(this.factory, this.title, null, this.current, this.values, (Converter) value), (byte) 1));
                return UnitValue.INSTANCE;
            }
            ArrayList rows = new ArrayList();
            for (Object option : this.options) {
                SelectableItem item = (SelectableItem) option;
                rows.add(ItemFactory.createItem(this.factory, item.id, item.label, null, item.id.equals(this.current), 20));
            }
            String dialog = new JSONObject().put("title", this.title).put("items", new JSONArray(rows)).toString();
            this.factory.ui.dialogList(dialog, new CallbackAdapter(new ScreenActionHandler(this.options, this.current, (Converter) value, this.values), (byte) 1));
            return UnitValue.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
