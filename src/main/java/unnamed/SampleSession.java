/*
 * The key session of an encrypted track: state 1 is failed (getError tells why), 4 has its keys.
 */
package unnamed;

import java.io.IOException;

public interface SampleSession {
    int getState();

    IOException getError();
}
