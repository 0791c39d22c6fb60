/*
 * One kind of music home section: its id (the row type, e.g. vinyl_songs), source code, entry
 * kind, title string id, the endpoint that lists it, the list key in that answer and the filter
 * that keeps an item.
 */
package unnamed;

public final class VinylType {
    public final String key;
    public final String source;
    public final String kind;
    public final int titleId;
    public final String endpointKey;
    public final String listKey;
    public final Converter filter;

    public VinylType(String key, String source, String kind, int titleId, String endpointKey, String listKey, Converter filter) {
        this.key = key;
        this.source = source;
        this.kind = kind;
        this.titleId = titleId;
        this.endpointKey = endpointKey;
        this.listKey = listKey;
        this.filter = filter;
    }
}
