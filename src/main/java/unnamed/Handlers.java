/*
 * The store a KeyHolder keeps beside its listener.
 */
package unnamed;

public final class Handlers {
}
