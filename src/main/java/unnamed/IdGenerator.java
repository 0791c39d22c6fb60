/*
 * Supplier of new session ids (kind 1): twelve random bytes from RequestTracker.random, URL-safe
 * Base64 without padding or line breaks.
 */
package unnamed;

import android.util.Base64;

import java.util.function.Supplier;

public final class IdGenerator implements Supplier {
    public IdGenerator(byte kind) {
    }

    @Override
    public final Object get() {
        byte[] bytes = new byte[12];
        RequestTracker.random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
