// Stand-in for the Xiaohongshu share SDK's file and app helpers (not served by any registry).
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class MeltaVelSdkTools {
    /** Package name of the Xiaohongshu app. */
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    private static final String SDK_VERSION = "0.0.0-standin";
    private static final String TAG = "MeltaVelSdkTools";

    private MeltaVelSdkTools() {
    }

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getCurrentAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getCurrentAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** The device's Android id. */
    public static String getDid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String generateSessionId(XhsNote note) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A new empty file in a per-session folder of the temp dir. */
    public static File createTempFile(String sessionId) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "xhs_share/" + sessionId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        return File.createTempFile("res_", ".tmp", dir);
    }

    public static void copyFile(Context context, Uri from, File to) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("can't open " + from);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    /** A content Uri for the file through the app's FileProvider (authority applicationId + ".fileprovider"), or null. */
    public static Uri convertAvailableUri(Context context, String applicationId, File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, applicationId + ".fileprovider", file);
            grantUriPermission(context, uri);
            return uri;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getUriForFile error.", e);
            return null;
        }
    }

    public static void grantUriPermission(Context context, Uri uri) {
        context.grantUriPermission(XHS_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Length in bytes of the content behind the Uri, or -1. */
    public static long getFileLength(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return -1L;
            }
            long total = 0;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                total += n;
            }
            return total;
        } catch (IOException | SecurityException e) {
            return -1L;
        }
    }

    public static boolean deleteFile(File file, boolean onlyChildren) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child, false);
            }
        }
        return onlyChildren || file.delete();
    }
}
