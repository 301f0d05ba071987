/*
 * Handles a click according to actionType. Value 0 cancels the activity's job and closes it. Value
 * 1 queues downloadUrl with the system DownloadManager. Every other value calls jumpToShop.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity

import kotlinx.coroutines.Job

class OnUpdateClickListener(private val activity: AppRcUpdateActivity, private val actionType: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType.toInt()) {
            0 -> {
                // The job may be null, in which case nothing is cancelled.
                activity.job?.cancel()
                activity.finish()
            }

            1 -> {
                try {
                    // The prefixed file name serves as both the notification description and the
                    // saved file name in public Downloads.
                    val fileName = "kuaidian_${activity.apkFile.name}"
                    val manager = App.getContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(Uri.parse(activity.downloadUrl))
                    request.setTitle(App.getContext().getString(R.string.app_name))
                    request.setDescription(fileName)
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    request.allowScanningByMediaScanner()
                    // If enqueue or any earlier step throws, control jumps to the catch, so the
                    // toast only shows after a successful enqueue.
                    manager.enqueue(request)
                    showToast("\u5f00\u59cb\u4e0b\u8f7d\uff0c\u8bf7\u5728\u901a\u77e5\u680f\u91cc\u67e5\u770b")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Value 2 and any unknown value share this branch.
            2 -> activity.jumpToShop()
            else -> activity.jumpToShop()
        }
    }
}
