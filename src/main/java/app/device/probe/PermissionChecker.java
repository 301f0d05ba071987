/*
 * Tells whether the app holds all the given permissions for its own process id and uid.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionChecker {
    /**
     * 需要同时满足指定权限
     */
    public static boolean checkPermissions(String ... permissions) {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            // Returns false at the first permission not granted; an empty argument list skips the
            // loop and yields true.
            for (String permission : permissions) {
                if (context.checkPermission(permission,Process.myPid(),Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
