package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/**
 * Shared WebView download listener; [kind] selects the screen's handling. Kind 0 (the Android
 * web view activity) hands the download URL to a browser, as the other web screens do; a URL no
 * app can open is ignored.
 */
class DownloadHandler(val target: Any, val kind: Int) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        when (kind) {
            0 -> try {
                (target as Activity).startActivity(Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = Uri.parse(url)
                })
            } catch (_: Exception) {
            }
        }
    }
}
