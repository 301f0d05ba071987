/*
 * Sends a share intent to a given package. shareWithTarget queries the activities that can handle
 * the intent and looks for the one whose class name equals the alias mapped to that package. On a
 * match it addresses the intent to that component directly; otherwise it opens a system chooser.
 * getFileUri turns a file path into a content URI through the app's FileProvider.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import li.etc.skyshare.ShareActivity

class ShareHelper {

    var pendingPath: String? = null

    companion object {
        val COMPAT_PACKAGES = listOf(
            "com.smile.gifmaker",
            "com.kuaishou.nebula"
        )
        
        // 包名到afterActivity的映射
        val ALIAS_BY_PACKAGE = mapOf(
            "com.smile.gifmaker" to "com.yxcorp.gifshow.activity.UriRouterActivity.alias",
            "com.kuaishou.nebula" to "com.yxcorp.gifshow.activity.UriRouterActivity.alias"
        )

        fun getFileUri(context: ShareActivity, path: String): Uri{
            val file = File(path)
            // The authority is the app package name plus ".fileprovider". getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            return uri;
        }

        fun shareWithTarget(
            context: ShareActivity,
            packageName: String,
            shareIntent: Intent
        ): Boolean {
            val pm = context.packageManager
            val shareApps = pm.queryIntentActivities(shareIntent, PackageManager.GET_META_DATA)
            // A package with no entry gets a null alias, which never equals an activity name, so
            // it always ends in the chooser.
            val alias = ALIAS_BY_PACKAGE[packageName]
            var afterActivity: String? = null

            for (shareApp in shareApps) {
                val className = shareApp.activityInfo.name
                val label = shareApp.loadLabel(pm).toString()
                if ( alias == shareApp.activityInfo.name) {
                    afterActivity = shareApp.activityInfo.name
                    break
                }
            }

            // A failure to start either activity is printed and reported as false rather than
            // thrown.
            return try {
                if (afterActivity.isNullOrEmpty()) {
                    val chooser = Intent.createChooser(shareIntent, "分享到快手")
                    context.startActivity(chooser)
                } else {
                    shareIntent.component = ComponentName(packageName, afterActivity)
                    context.startActivity(shareIntent)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
