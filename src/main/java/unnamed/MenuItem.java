/*
 * One entry of the menu config's "menu" array.
 */
package unnamed;

public final class MenuItem {
    public final String id;

    // Only the id is read (HiddenNameOrder orders hidden names by it).
    public MenuItem(String id, String slug, String labelId, String icon) {
        this.id = id;
    }
}
