/*
 * The type of the multimap's keys view (MapMultimap.keyView); nothing asks for that view, so none
 * is made.
 */
package unnamed;

public final class MultimapKeys {
}
