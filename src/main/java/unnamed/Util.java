/*
 * Engine utilities: DEVICE_INFO describes the device for log lines.
 */
package unnamed;

import android.os.Build;

public final class Util {
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
