/*
 * A catalog list endpoint: its path and whether it may be fetched without a linked account
 * (featured lists, radio sessions).
 */
package unnamed;

public final class ApiEndpoint {
    public final String path;
    public final boolean anonymous;

    public ApiEndpoint(String path) {
        this(path, false);
    }

    public ApiEndpoint(String path, boolean anonymous) {
        this.path = path;
        this.anonymous = anonymous;
    }
}
