/*
 * Checks and requests Android runtime permissions and forwards the outcome to a single stored
 * PrefixedCodeFormatter callback. requestPermissions stores the callback and
 * onRequestPermissionsResult later reads it, so a newer request replaces the earlier callback.
 */
package com.lorradex.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.lorradex.meta.Metadata2;
import com.lorradex.api.ConfigChannel;
import unnamed.PrefixedCodeFormatter;

@Metadata2(value = {0, 1, 2212, 32})
public class PermissionRequester implements ConfigChannel {
    public PrefixedCodeFormatter callback;

    @Override
    public boolean hasPermission(Context context, String permission) {
        // Returns true only for non-null arguments whose check yields 0 (PERMISSION_GRANTED) for
        // this process.
        return (context == null || permission == null || context.checkPermission(permission, Process.myPid(), Process.myUid()) != 0) ? false : true;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PrefixedCodeFormatter callback) {
        this.callback = callback;
        activity.requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PrefixedCodeFormatter cb;
        // Nothing is reported if the result array is empty or no callback was stored.
        if (grantResults.length <= 0 || (cb = this.callback) == null) {
            return;
        }
        // Only the first permission's result decides; -1 is PERMISSION_DENIED and 0 is
        // PERMISSION_GRANTED.
        int i = grantResults[0];
        if (i == -1) {
            cb.onDenied(permissions[0]);
        } else if (i == 0) {
            cb.onGranted();
        }
    }
}
