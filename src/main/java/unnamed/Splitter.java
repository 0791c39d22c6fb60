/*
 * Makes the selection candidates of one track group, given each track's support flags.
 */
package unnamed;

public interface Splitter {
    ImmutableList split(int rendererIndex, Group group, int[] support);
}
