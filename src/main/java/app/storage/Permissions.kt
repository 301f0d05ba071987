package app.storage

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import unnamed.PermissionsHelper

/**
 * The runtime permissions the app asks for, chosen by API level.
 */
object Permissions {
    /** Storage write, only below API 29 (empty from 29 on). */
    @JvmField
    val storagePermissions: Array<String> = PermissionsHelper.STORAGE_PERMISSIONS

    /** Coarse location, plus fine location below API 31. */
    @JvmField
    val locationPermissions: Array<String> = PermissionsHelper.LOCATION_PERMISSIONS

    /** Reading the user's pictures: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before. */
    @JvmField
    val imagePermission: String = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    /**
     * Phone state, asked for only below API 29, where it still gives the device identifiers;
     * null (not asked for) from API 29 on.
     */
    @JvmField
    val phonePermission: String? = if (Build.VERSION.SDK_INT < 29) Manifest.permission.READ_PHONE_STATE else null

    /** Whether every location permission above is granted. */
    @JvmStatic
    fun hasLocationPermission(): Boolean {
        val context = App.getContext()
        return locationPermissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
