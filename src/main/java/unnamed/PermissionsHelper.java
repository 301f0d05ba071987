package unnamed;

import android.os.Build;

public final class PermissionsHelper {
    public static final PermissionsHelper instance = new PermissionsHelper();
    public static final String[] STORAGE_PERMISSIONS;
    public static final String[] LOCATION_PERMISSIONS;

    static {
        String[] strArr;
        String[] strArr2;
        // From API 29 no write-storage permission is requested, so this array is empty there.
        if (Build.VERSION.SDK_INT >= 29) {
            strArr = new String[0];
        } else {
            strArr = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        STORAGE_PERMISSIONS = strArr;
        // From API 31 only coarse location is requested; earlier versions ask for coarse and fine
        // together.
        if (Build.VERSION.SDK_INT >= 31) {
            strArr2 = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        } else {
            strArr2 = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        }
        LOCATION_PERMISSIONS = strArr2;
    }

    private PermissionsHelper() {}
}
