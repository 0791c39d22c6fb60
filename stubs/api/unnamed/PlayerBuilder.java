/*
 * Stand-in for the bundled playback engine's player builder: the context, the supplier of the
 * source factory, and whether it has been built.
 */
package unnamed;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    public FixedSupplier sourceFactorySupplier;
    public boolean built;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
