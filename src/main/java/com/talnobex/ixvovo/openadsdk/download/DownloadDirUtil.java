/*
 * Resolves, once per process, the directory where downloaded apks are placed, as an ad_download
 * folder under the app's external or internal files storage.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.os.Environment;
import android.text.TextUtils;

import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

import java.io.File;

public class DownloadDirUtil {
    public static String downloadDir;

    // Prefers the external files dir, falls back to the internal files dir.
    public static String getDownloadDir() {
        // The result is cached in the static field, so storage is checked again only while no
        // non-empty path has been produced.
        if (TextUtils.isEmpty(downloadDir)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalFilesDir = InsightProxy.getApplication().getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    downloadDir = new StringBuilder().append(externalFilesDir.getAbsolutePath()).append(File.separator).append("ad_download").toString();
                }
            }
            // Reached when storage is not mounted or getExternalFilesDir returns null, giving the
            // app's filesDir followed by /ad_download; the directory itself is not created here.
            if (TextUtils.isEmpty(downloadDir)) {
                downloadDir = new StringBuilder().append(InsightProxy.getApplication().getFilesDir().getAbsolutePath()).append(File.separator).append("ad_download").toString();
            }
        }
        return downloadDir;
    }
}
