/*
 * Looks up the installed version name of a package through the shared application context. It
 * returns an empty string when no context is set or when any lookup throws. It can still return
 * null when the package's versionName is null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHelper {

    public static String getVersionName(String packageName) {
        String str = "";
        Context context = AppContextHolder.context;
        if (context != null) {
            try {
                str = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            } catch (Exception e2) {
                e2.getMessage();
            } catch (Throwable th) {
            }
        }
        return str;
    }
}
