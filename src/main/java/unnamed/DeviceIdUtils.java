/*
 * Reads the device IMEI when the app holds READ_PHONE_STATE and a TelephonyManager is available,
 * and returns null otherwise. From API 29 the IMEI is returned only when the app has carrier
 * privileges; API 26 to 28 use getImei, and older releases use getDeviceId.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public final class DeviceIdUtils {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        new DeviceIdUtils();
    }

    private DeviceIdUtils() {
    }

    public static final String getImei(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        Object tm = context.getApplicationContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager telephonyManager = tm instanceof TelephonyManager ? (TelephonyManager) tm : null;
        if (telephonyManager == null) {
            return null;
        }

        // Without carrier privileges this branch returns null and does not call getImei.
        if (Build.VERSION.SDK_INT > 28) { // Build.VERSION_CODES.P
            if (telephonyManager.hasCarrierPrivileges()) {
                return telephonyManager.getImei();
            }
            return null;
        }
        // getImei exists only from API 26, so older releases fall back to getDeviceId.
        return Build.VERSION.SDK_INT >= 26 ? telephonyManager.getImei() : telephonyManager.getDeviceId();
    }
}
