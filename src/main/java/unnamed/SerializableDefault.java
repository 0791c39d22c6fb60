/*
 * A serializable RandomSource that draws its values from RandomSource.DEFAULT.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableDefault extends RandomSource implements Serializable {
}
