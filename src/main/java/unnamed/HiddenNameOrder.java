/*
 * Orders hidden menu names by the place of the menu item with that id in the config's menu; names
 * with no menu item come last.
 */
package unnamed;

import java.util.Comparator;

public final class HiddenNameOrder implements Comparator {
    public final MenuConfig config;

    public HiddenNameOrder(MenuConfig config) {
        this.config = config;
    }

    private int position(Object name) {
        int i = 0;
        while (i < this.config.menuItems.size() && !((MenuItem) this.config.menuItems.get(i)).id.equals(name)) {
            i++;
        }
        return i;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(position(a), position(b));
    }
}
