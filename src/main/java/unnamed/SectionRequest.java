/*
 * One row the music home asks for: the section id (row type), its source code and item limit.
 */
package unnamed;

public final class SectionRequest {
    public final int limit;
    public final String id;
    public final String source;

    // The row's configured style is not used: the section's kind and source decide it.
    public SectionRequest(int limit, String id, String source, String style) {
        this.limit = limit;
        this.id = id;
        this.source = source;
    }
}
