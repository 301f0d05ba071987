/*
 * Matches permission requests to their callbacks through a shared synchronized map.
 * requestPermissions keys each request by the current millisecond, stores the callback, and passes
 * the key and permissions to TTDelegateActivity.hl. onPermissionGranted and onPermissionDenied
 * take that key and remove the callback before invoking it, so a stored callback fires at most
 * once.
 */
package com.lorradex.download4;

import android.text.TextUtils;

import com.lorradex.download2.DownloadEnv;
import com.lorradex.meta.Metadata2;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Map;

import unnamed.MiscHelpers;

@Metadata2(values = {0, 1, 224, 60})
public class PermissionHelper {
    public interface PermissionCallback {
        void onDenied(String str);
        void onGranted();
    }
    public static Map<String, PermissionCallback> pendingCallbacks = MiscHelpers.newSynchronizedMap();
    public static boolean hasPermission(String str) {
        return DownloadEnv.getDownloadState().checkPermission(DownloadEnv.getContext(), str);
    }
    public static void requestPermissions(String[] strArr, PermissionCallback permissionCallback) {
        // A null or empty permission array stores nothing, and the callback is never invoked.
        if (strArr != null && strArr.length > 0) {
            // The current time serves as the request key
            String valueOf = String.valueOf(System.currentTimeMillis());
            // Two requests made in the same millisecond share a key, so the later callback
            // replaces the earlier one. A null callback is not stored, although hl is still
            // called.
            putCallback(valueOf, permissionCallback);
            TTDelegateActivity.hl(valueOf, strArr);
        }
    }
    private static PermissionCallback removeCallback(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // An unknown key or one already used returns null, so the caller invokes nothing.
        return pendingCallbacks.remove(str);
    }
    public static void onPermissionGranted(String str) {
        if (!TextUtils.isEmpty(str)) {
            PermissionCallback callback = removeCallback(str);
            if (callback != null) {
                callback.onGranted();
            }
        }
    }
    public static void onPermissionDenied(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            PermissionCallback callback = removeCallback(str);
            if (callback != null) {
                // The second argument is passed unchanged to onDenied.
                callback.onDenied(str2);
            }
        }
    }
    private static void putCallback(String str, PermissionCallback callback) {
        if (!TextUtils.isEmpty(str) && callback != null) {
            pendingCallbacks.put(str, callback);
        }
    }
}
