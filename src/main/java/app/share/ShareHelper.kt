/*
 * Shares an image or video file with the first installed and enabled package from a fixed list,
 * using an ACTION_SEND intent. findInstalledTarget must run first, because it stores that package
 * in targetPackage, and shareImage and shareVideo return false until it is set. Each share turns
 * the file path into a content URI through this app's FileProvider and builds the intent. It then
 * passes the intent to startShare, which targets a known share activity directly when that
 * activity resolves, and otherwise falls back to a system chooser.
 */
package app.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class ShareHelper() {
    companion object {
        /**
         * The order matters, because findInstalledTarget stops at the first enabled entry, so
         * earlier packages win when several are installed.
         */
        private val supportedPackages = listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite", "com.ss.android.ugc.live")
        /**
         * Maps each package to the share activity class it is expected to expose; all three
         * entries name the same class.
         */
        private val activityMap = mapOf(
            "com.ss.android.ugc.aweme" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity",
            "com.ss.android.ugc.aweme.lite" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity",
            "com.ss.android.ugc.live" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity"
        )

        /**
         * A package that is not installed also gives false, because getPackageInfo throws
         * NameNotFoundException and the catch returns false.
         */
        private fun isPackageEnabled(packageManager: PackageManager, packageName: String): Boolean {
            return try {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                packageInfo?.applicationInfo?.enabled == true
            } catch (e: Exception) {
                false
            }
        }
    }

    private var targetPackage: String? = null

    fun findInstalledTarget(context: Context): Boolean {
        val packageManager = context.packageManager

        for (packageName in supportedPackages) {
            if (isPackageEnabled(packageManager!!, packageName)) {
                // targetPackage is only assigned on a match, so a value set by an earlier call
                // stays when nothing matches now.
                targetPackage = packageName
                break
            }
        }
        return !targetPackage.isNullOrEmpty()
    }


    /**
     * Returns the mapped class name only if queryIntentActivities lists it for this intent, so the
     * explicit component set later is known to resolve; a package with no map entry gives null.
     */
    private fun resolveShareActivity(context: Context, packageName: String, intent: Intent): String? {
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)
        val name = activityMap[packageName]
        for (info in resolveInfoList) {
            if (name == info.activityInfo.name) {
                return name
            }
        }
        return null
    }

    private fun getFileUri(context: Context, filePath: String): Uri {
        val file = File(filePath)
        // The authority is this app's package name plus ".fileprovider"; this call sits outside
        // startShare's try, so a file outside the provider's paths throws to the caller.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    private fun startShare(context: Context, packageName: String, shareIntent: Intent): Boolean {
        val implicitActivity = resolveShareActivity(context, packageName, shareIntent)
        // Any exception from startActivity, such as ActivityNotFoundException, is printed and
        // reported as false.
        try {
            if (!implicitActivity.isNullOrEmpty()) {
                shareIntent.setComponent(ComponentName(packageName, implicitActivity))
                context.startActivity(shareIntent)
            } else {
                context.startActivity(Intent.createChooser(shareIntent, "分享到抖音"))
            }
        } catch (e: Exception) {
            // 处理异常
            e.printStackTrace()
            return false
        }
        return true
    }

    fun shareImage(context: Context, filePath: String): Boolean {
        if (targetPackage.isNullOrEmpty()) return false
        val uri = getFileUri(context, filePath)
        // 创建Intent
        val ii = Intent(Intent.ACTION_SEND).apply {
            `package` = targetPackage
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Read permission lets the receiver open the content URI, and NEW_TASK is required
            // when the context is not an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Not null here, because the early return above rejects a null or empty target.
        return startShare(context, targetPackage!!, ii)
    }

    fun shareVideo(context: Context, filePath: String): Boolean {
        if (targetPackage.isNullOrEmpty()) return false
        val uri = getFileUri(context, filePath)

        // 创建Intent
        val ii = Intent(Intent.ACTION_SEND).apply {
            `package` = targetPackage
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        return startShare(context, targetPackage!!, ii)
    }
}
