/*
 * Checks whether every requested runtime permission is granted to the context, stopping at the
 * first one that is not.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

class PermissionUtils {
    companion object {

        @JvmStatic
        fun hasPermissions(context: Context, vararg perms: String): Boolean {
            // With no permissions passed the loop does not run, and the result is true.
            for (perm in perms) {
                val hasPerm = (ContextCompat.checkSelfPermission(context, perm)
                        == PackageManager.PERMISSION_GRANTED)
                if (!hasPerm) {
                    return false
                }
            }
            return true
        }

    }
}
