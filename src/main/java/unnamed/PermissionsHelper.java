/*
 * Holds the runtime permission sets for storage and location, picked once by device API level when
 * the class loads. Also offers a helper that opens the app's details page in system settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.velvoto.crucio.R;

public final class PermissionsHelper {
    public static final PermissionsHelper instance = new PermissionsHelper();
    public static final String[] STORAGE_PERMISSIONS;
    public static final String[] LOCATION_PERMISSIONS;

    static {
        String[] strArr;
        String[] strArr2;
        // From API 29 the storage array is empty, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= 29) {
            strArr = new String[0];
        } else {
            strArr = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        STORAGE_PERMISSIONS = strArr;
        // From API 31 only coarse location is listed; older levels list both coarse and fine
        // location.
        if (Build.VERSION.SDK_INT >= 31) {
            strArr2 = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        } else {
            strArr2 = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        }
        LOCATION_PERMISSIONS = strArr2;
    }

    private PermissionsHelper() {}

    /** Opens this app's page in the system settings; a toast tells when no screen can open it. */
    public static void gotoAppSettingPage(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so with this flag any context can be passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showRes(R.string.permission_open_settings_error_message);
        }
    }
}
