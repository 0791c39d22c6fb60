/*
 * A playlist's shuffle order: shuffled lists the item indices in play order, and random seeds the
 * orders derived from this one.
 */
package unnamed;

import java.util.Random;

public final class ShuffleIndices {
    public final int[] shuffled;
    public final Random random;

    public ShuffleIndices(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }
}
