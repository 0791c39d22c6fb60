/*
 * Song texts: title(song) is a song's title (its "title", else its "name"); formatCount(ui, n) is
 * "n songs" through the host's translation, with the plural form the language needs (Czech: one,
 * few for 2 to 4, other; English: one, other). styles maps a home section's source to a row style
 * that wins over the section's own kind.
 */
package unnamed;

import cz.milionar.plugin.Ui;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public final class PluralUtil {
    public static final Map styles = new HashMap();

    public static String title(JSONObject song) {
        String title = song.optString("title");
        return title.isEmpty() ? song.optString("name") : title;
    }

    public static String formatCount(Ui ui, int count) {
        String form;
        if (count == 1) {
            form = "one";
        } else if (count >= 2 && count <= 4 && !"en".equals(ui.language())) {
            form = "few";
        } else {
            form = "other";
        }
        return ui.text("vinyl.songs." + form, "{\"count\":" + count + "}");
    }
}
