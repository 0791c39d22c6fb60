/*
 * One configured music home row as stored (type, limit, sort, style) plus its generated id.
 */
package unnamed;

public final class WidgetRow {
    public final String type;
    public final String limit;
    public final String style;

    public WidgetRow(String type, String limit, String sort, String style, String id) {
        this.type = type;
        this.limit = limit;
        this.style = style;
    }
}
