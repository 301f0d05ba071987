/*
 * Picks and caches a storage path: the app's external files directory when external storage is
 * mounted, otherwise the internal files directory.
 */
package app.media2;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class StorageDirs {
    public static String cachedPath;

    public static String getStorageDir() {
        if (TextUtils.isEmpty(cachedPath)) {
            File externalFilesDir;
            if ("mounted".equals(Environment.getExternalStorageState())) {
                externalFilesDir = AppContext.getApplication().getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    cachedPath = externalFilesDir.getAbsolutePath();
                }
            }
            // Also reached when storage is mounted but getExternalFilesDir returns null. Once set,
            // the path is reused without checking storage again.
            if (TextUtils.isEmpty(cachedPath)) {
                externalFilesDir = AppContext.getApplication().getFilesDir();
                cachedPath = externalFilesDir.getAbsolutePath();
            }
        }
        return cachedPath;
    }
}
