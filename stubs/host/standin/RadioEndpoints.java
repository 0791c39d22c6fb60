/*
 * Part of the stand-in Vinyl web service (not a test): the endpoints of this area, computed from
 * the server's data.
 */
package standin;

final class RadioEndpoints {
    static void register(VinylServer server) {
    }
}
