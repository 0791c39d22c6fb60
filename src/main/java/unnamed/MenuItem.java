/*
 * One entry of the menu config's "menu" array.
 */
package unnamed;

public final class MenuItem {
    public final String id;
    public final String slug;
    public final String labelId;
    public final String icon;

    public MenuItem(String id, String slug, String labelId, String icon) {
        this.id = id;
        this.slug = slug;
        this.labelId = labelId;
        this.icon = icon;
    }
}
