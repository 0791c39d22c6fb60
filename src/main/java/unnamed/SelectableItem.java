/*
 * One option of a studio setting: the value sent when chosen (id) and its label.
 */
package unnamed;

public final class SelectableItem {
    public final String id;
    public final String label;

    public SelectableItem(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
