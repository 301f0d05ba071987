/*
 * Wraps a Tencent instance to share images and links to QQ and Qzone from one activity, and passes
 * every SDK result to the given listener. Each share method returns false while no Tencent
 * instance exists. It returns true once the request is handed to the SDK, not when sharing
 * finishes. The activity must forward share results to onActivityResult so the listener hears
 * them.
 */
package li.etc.wrapper.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.connect.common.Constants
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

class QQShareHelper(val activity: Activity, private val appName: String, val listener: IUiListener) {
    private var tencent: Tencent? = null
    private var initialized: Boolean = false

    fun init(): Boolean {
        // Until QQ is found installed, each call rebuilds the instance, so a later call can
        // succeed. The file provider authority is the package name plus ".fileprovider".
        if (tencent == null || !initialized) {
            val instance = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext, activity.application.packageName + ".fileprovider")
            // The instance is kept even when this returns false, so the share methods still go
            // ahead.
            tencent = instance
            Tencent.setIsPermissionGranted(true)
            val isQQInstalled = instance.isQQInstalled(activity.applicationContext)
            if (isQQInstalled) {
                initialized = true
                return true
            }
        } else {
            return true
        }
        return false
    }

    fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        // Other request codes are ignored, so every activity result can be passed in.
        if (requestCode == Constants.REQUEST_QQ_SHARE ||
                requestCode == Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, responseCode, data, listener)
        }
    }

    fun shareImageToQQ(imageLocalPath: String): Boolean {
        if (tencent == null) return false

        val params = Bundle().apply {
            putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalPath)
            putString(QQShare.SHARE_TO_QQ_APP_NAME, appName)
        }
        tencent?.shareToQQ(activity, params, listener)
        return true
    }

    fun shareLinkToQQ(title: String, description: String, url: String, thumbBitmapUrl: String?): Boolean {
        if (tencent == null) return false

        val params = Bundle().apply {
            putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            putString(QQShare.SHARE_TO_QQ_TITLE, title)
            putString(QQShare.SHARE_TO_QQ_SUMMARY, description)
            putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
            // The thumbnail key is left out when the URL is null or empty.
            if (!thumbBitmapUrl.isNullOrEmpty()) {
                putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbBitmapUrl)
            }
            putString(QQShare.SHARE_TO_QQ_APP_NAME, appName)
        }
        tencent?.shareToQQ(activity, params, listener)
        return true
    }


    fun shareLinkToQzone(title: String, description: String, url: String, thumbBitmapUrl: String): Boolean {
        if (tencent == null) return false

        val params = Bundle().apply {
            // Qzone params use raw key strings rather than QQShare constants, and the image goes
            // in as a one-item list.
            putInt("req_type", 1)
            putString("title", title)
            putString("summary", description)
            putString("targetUrl", url)
            putStringArrayList("imageUrl", arrayListOf(thumbBitmapUrl))
            putString("appName", appName)
        }
        tencent?.shareToQzone(activity, params, listener)
        return true
    }

    fun publishImageToQzone(imageUrl: String): Boolean {
        if (tencent == null) return false

        val params = Bundle().apply {
            // The single imageUrl is sent as a one-element list through publishToQzone rather than
            // shareToQzone.
            putInt("req_type", 3)
            putStringArrayList("imageUrl", arrayListOf(imageUrl))
            putString("appName", appName)
            putInt("req_type", 3)
        }
        tencent?.publishToQzone(activity, params, listener)
        return true
    }
}
