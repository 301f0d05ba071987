/*
 * Returns the file path of the running app's installed APK, read from the ApplicationInfo of the
 * held context's own package.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;

final class ApkPathProbe extends Probes.Handler {

    public ApkPathProbe() {}

    @Override
        public Object handle(long num, String name, Object param) throws Throwable {
            Context ctx = AppContextHolder.getInstance().getContext();
            ApplicationInfo appInfo = ctx.getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), 0);
            String apkPath = appInfo.sourceDir;
            // sourceDir is preferred; publicSourceDir is used only when sourceDir is null, so the
            // result can still be null if both are.
            if (apkPath == null) {
                apkPath = appInfo.publicSourceDir;
            }
            return apkPath;
        }
}
