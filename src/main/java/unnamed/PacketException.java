/*
 * Error from a payload reader fed a malformed transport packet.
 */
package unnamed;

import java.io.IOException;

public final class PacketException extends IOException {
}
