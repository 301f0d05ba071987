/*
 * Shares a local video or image file to one of the supported apps through an ACTION_SEND intent.
 * isAnyTargetInstalled picks the first installed package and stores it in shareTarget, which
 * shareFile reads, so it must return true before shareVideo or shareImage is called. shareFile
 * wraps the path in a FileProvider content Uri and grants read permission on it. shareToPackage
 * then starts the mapped share activity directly, or falls back to a system chooser.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import li.etc.skyshare.ShareActivity

/**
 * 抖音分享助手
 */
class DouyinShareHelper {
    companion object {
        private val SUPPORTED_PACKAGES = listOf(
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.ss.android.ugc.live"
        )

        private val SHARE_ACTIVITIES = mapOf(
            "com.ss.android.ugc.aweme" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity",
            "com.ss.android.ugc.aweme.lite" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity",
            "com.ss.android.ugc.live" to "com.ss.android.ugc.aweme.share.OpenPlatformShareRealActivity"
        )

        /**
         * 获取文件的 Uri
         */
        fun getFileUri(activity: ShareActivity, filePath: String): Uri {
            val file = File(filePath)
            // getUriForFile throws if the file lies outside the provider's configured paths; that
            // happens before shareToPackage's try, so it reaches the caller instead of returning
            // false.
            return FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                file
            )
        }

        /**
         * 分享到指定抖音应用
         */
        fun shareToPackage(activity: ShareActivity, packageName: String, intent: Intent): Boolean {
            // 查询可处理该 Intent 的 Activity
            val activities = activity.packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)

            val shareActivity = SHARE_ACTIVITIES[packageName]
            // Only the activity class name is compared; a package missing from SHARE_ACTIVITIES
            // gives a null name here and leads to the chooser.
            val targetActivity = activities.firstOrNull { it.activityInfo.name == shareActivity }?.activityInfo?.name

            return try {
                if (!targetActivity.isNullOrEmpty()) {
                    intent.component = android.content.ComponentName(packageName, targetActivity)
                    activity.startActivity(intent)
                } else {
                    // 如果没有找到指定的分享 Activity，尝试使用普通分享
                    activity.startActivity(Intent.createChooser(intent, "分享到抖音"))
                }
                // True only means startActivity did not throw, not that the user finished sharing.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Set only by isAnyTargetInstalled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareTarget: String

    /** True when one of the supported Douyin apps is installed; the first one found becomes [shareTarget]. */
    fun isAnyTargetInstalled(activity: ShareActivity): Boolean {
        // List order sets priority: if the first two packages are both installed, the first one is
        // chosen.
        val target = SUPPORTED_PACKAGES.firstOrNull { packageName ->
            try {
                activity.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } ?: return false
        shareTarget = target
        return true
    }

    fun shareVideo(activity: ShareActivity, filePath: String): Boolean = shareFile(activity, filePath, "video/*")

    fun shareImage(activity: ShareActivity, filePath: String): Boolean = shareFile(activity, filePath, "image/*")

    /** Sends the file to [shareTarget]; call [isAnyTargetInstalled] first. */
    private fun shareFile(activity: ShareActivity, filePath: String, mimeType: String): Boolean {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, getFileUri(activity, filePath))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return shareToPackage(activity, shareTarget, intent)
    }
}
