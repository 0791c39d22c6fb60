/*
 * Stand-in for the bundled playback engine's supplier lambda: always supplies the value it was
 * made with (kind 1, the source factory).
 */
package unnamed;

import java.util.function.Supplier;

public final class FixedSupplier implements Supplier {
    public final Object value;

    public FixedSupplier(Object value, byte kind) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
