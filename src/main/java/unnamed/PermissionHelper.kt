/*
 * Checks that every given permission is granted, returning false at the first one that is not
 * granted, and returns true when no permissions are passed.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionHelper {
    companion object PermissionChecker {
        fun hasAllPermissions(context: Context, vararg permissions: String): Boolean {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
}
