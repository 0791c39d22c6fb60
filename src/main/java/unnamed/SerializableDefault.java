/*
 * Serializable IntBaseTask whose constructor always passes 0.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableDefault extends IntBaseTask implements Serializable {
    public SerializableDefault() {
        super(0);
    }
}
