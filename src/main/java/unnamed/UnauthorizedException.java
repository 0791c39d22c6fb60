/*
 * Thrown by VinylClient.request when there is no token or the service refuses it (HTTP 401).
 */
package unnamed;

public final class UnauthorizedException extends RuntimeException {
    public UnauthorizedException() {
        super("login_required");
    }
}
