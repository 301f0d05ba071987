/*
 * Shares images and links to QQ chats and to QZone through the Tencent SDK on behalf of one
 * activity, routing every SDK result to the caller-supplied listener. initAndCheckInstalled
 * creates the SDK instance and records whether QQ is installed; each share method returns false
 * and does nothing until that instance exists. Share results come back through onActivityResult,
 * which forwards only the QQ and QZone share request codes to the same listener.
 */
package etc.wrapper.qq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

/**
 * QQ分享
 * <p>
 * QQ分享流程：10103，携带data
 * QQ空间分享流程：10104，携带data
 */
class QQShare(val activity: Activity, val appName: String, private val callback: IUiListener) {

    private var tencent: Tencent? = null
    private var qqInstalled = false

    fun initAndCheckInstalled(): Boolean {
        // A cached true skips re-creation; when QQ was reported missing, each call creates a new
        // SDK instance and checks again.
        if (tencent != null && qqInstalled) {
            return true
        }
        /**
         * authorities 即调用方的FileProvider
         */
        val authorities = "${activity.application.packageName}.fileprovider"
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.applicationContext, authorities)
        // 在初始化 tencent 后设置
        Tencent.setIsPermissionGranted(true)
        return tencent!!.isQQInstalled(activity.applicationContext).also {
            qqInstalled = it
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, callback)
        }
    }

    /**
     * Each share method builds a Bundle of SDK keys, adds appName, and returns true once the SDK
     * call is made; the share outcome arrives later through callback.
     */
    fun shareImage(imageLocalPath: String): Boolean {
        if (tencent == null) {
            return false
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 5)
        bundle.putString("imageLocalUrl", imageLocalPath)
        bundle.putString("appName", appName)
        tencent?.shareToQQ(activity, bundle, callback)
        return true
    }

    fun shareNews(title: String, description: String, url: String, thumbBitmapUrl: String?): Boolean {
        if (tencent == null) {
            return false
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 1)
        bundle.putString("title", title)
        bundle.putString("summary", description)
        bundle.putString("targetUrl", url)
        // A null or empty thumbnail leaves the imageUrl key out instead of storing an empty value.
        if (!thumbBitmapUrl.isNullOrEmpty()) {
            bundle.putString("imageUrl", thumbBitmapUrl)
        }
        bundle.putString("appName", appName)
        tencent?.shareToQQ(activity, bundle, callback)
        return true
    }

    /**
     * 分享到QZone
     */
    fun shareNewsToQzone(title: String, description: String, url: String, thumbBitmapUrl: String): Boolean {
        if (tencent == null) {
            return false
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 1)
        bundle.putString("title", title)
        bundle.putString("summary", description)
        bundle.putString("targetUrl", url)
        // For QZone, imageUrl is a string list holding just this one thumbnail, unlike the single
        // string used for a QQ chat share.
        bundle.putStringArrayList("imageUrl", arrayListOf(thumbBitmapUrl))
        bundle.putString("appName", appName)
        tencent?.shareToQzone(activity, bundle, callback)
        return true
    }


    fun publishImageToQzone(imageUrl: String): Boolean {
        if (tencent == null) {
            return false
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 3)
        bundle.putStringArrayList("imageUrl", arrayListOf(imageUrl))
        bundle.putString("appName", appName)
        bundle.putInt("req_type", 3)
        tencent?.publishToQzone(activity, bundle, callback)
        return true
    }
}
