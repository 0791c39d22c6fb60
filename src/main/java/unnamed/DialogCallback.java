/*
 * The Reply of an item's context menu on the music home: the chosen action runs on the item;
 * "edit-profile" opens the host's editor of that menu profile (account row menus/<menuId>).
 */
package unnamed;

import cz.milionar.plugin.Reply;

import org.json.JSONObject;

public final class DialogCallback implements Reply {
    public final Listeners listeners;
    public final String menuId;
    public final JSONObject item;

    // Tag 0 is the only kind.
    public DialogCallback(Listeners listeners, String menuId, JSONObject item, byte tag) {
        this.listeners = listeners;
        this.menuId = menuId;
        this.item = item;
    }

    @Override
    public final void ok(String result) {
        try {
            String id = new JSONObject(result).optString("id");
            if (id.equals("edit-profile")) {
                this.listeners.host.ui().navigate("menus/" + this.menuId);
            } else {
                this.listeners.runAction(id, this.item);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void failed(String code, String message) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
