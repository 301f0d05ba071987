/*
 * A headless fragment that runs runtime permission requests and routes each result to the callback
 * that asked for it. requestPermissions stores the request under its requestCode, filters it to
 * the still-denied permissions and asks the system. onRequestPermissionsResult looks the request
 * up by code, removes it and calls onAllowed or onRefused with the denied list and the ones
 * needing a rationale.
 */
package com.talnobex.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    /**
     * Pending requests keyed by requestCode; an entry exists only from requestPermissions until
     * its result arrives.
     */
    public final SparseArray<PermissionRequest> mPermissionRequests = new SparseArray<>();

    public PermissionFragment() {
    }

    @Override
    @TargetApi(value = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionRequest permissionRequest = mPermissionRequests.get(requestCode);
        if (permissionRequest == null) {
            return;
        }
        // Removing before the callbacks run frees the code, so a callback can start a new request
        // with the same code.
        mPermissionRequests.remove(requestCode);

        // An empty permissions array (for example an interrupted request) is reported as a refusal
        // with two empty lists.
        if (permissions.length == 0) {
            permissionRequest.onRequestCallback.onRefused(new DeniedResult(new ArrayList<String>(), new ArrayList<String>()));
            return;
        }

        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // grantResults is indexed in step with permissions.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        //通过了所有的权限
        if (deniedPermissions.isEmpty()) {
            permissionRequest.onRequestCallback.onAllowed();
            return;
        }

        List<String> showRationalePermissions = WMPermission.findShowRationalePermissions(getActivity(), WMPermission.toArray(deniedPermissions));

        //权限被拒绝
        permissionRequest.onRequestCallback.onRefused(new DeniedResult(deniedPermissions, showRationalePermissions));
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    public void requestPermissions(PermissionRequest permissionRequest) {
        final int requestCode = permissionRequest.requestCode;
        // A second request with a code that is still pending is dropped silently; its callback is
        // never called.
        if (mPermissionRequests.indexOfKey(requestCode) >= 0) {
            return;
        }
        mPermissionRequests.put(requestCode, permissionRequest);
        List<String> request = WMPermission.findDeniedPermissions(getContext(), permissionRequest.permissions);
        requestPermissions(WMPermission.toArray(request), requestCode);
    }
}
