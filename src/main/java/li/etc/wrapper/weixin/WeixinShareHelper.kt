/*
 * Builds WeChat share requests for images, webpages and mini programs and sends them through the
 * api handle inherited from WeixinApiManager, so initialize must have succeeded first. Each share
 * method reports onError and stops when the app is unusable. Otherwise it fills a WXMediaMessage
 * with a media object and an optional JPEG thumbnail, wraps it in a SendMessageToWX.Req and calls
 * sendReq. onSuccess is reported right after sendReq is called, without looking at its return
 * value.
 */
package li.etc.wrapper.weixin

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * description: 微信分享工具类
 */
class WeixinShareHelper(
    private val callback: ShareCallback
) : WeixinApiManager() {

    interface ShareCallback {
        fun onSuccess()

        fun onError()
    }

    companion object

    /**
     * Thumbnails here are always JPEG; quality goes straight to Bitmap.compress, which takes 0 to
     * 100.
     */
    fun compressThumbnail(bmp: Bitmap, quality: Int): ByteArray {
        return compressBitmap(bmp, quality, Bitmap.CompressFormat.JPEG)
    }

    fun compressBitmap(bmp: Bitmap, quality: Int, format: Bitmap.CompressFormat): ByteArray {
        val baos = ByteArrayOutputStream()
        bmp.compress(format, quality, baos)
        // The bytes are taken before close, so a failing close only prints its trace and the
        // result is still returned.
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun buildTransaction(type: String?): String {
        // Appends the current milliseconds to type: "img" at 12345 gives "img12345", and a null
        // type gives just "12345".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Returns null when the app is unusable or, on the content-uri branch, when the file doesn't
     * exist; otherwise returns the raw path or a content uri string.
     */
    fun toShareableUri(path: String?): String? {
        val api = api
        if (!isAvailable() || api == null) {
            return null
        }
        // Older WeChat versions get the plain path unchanged.
        var shareableUri = path
        // Newer WeChat versions read shared files through a FileProvider uri
        if (api.wxAppSupportAPI >= 654314752) {
            val file = File(path)
            if (!file.exists()) {
                return null
            }
            val photoURI = FileProvider.getUriForFile(applicationContext, authorities, file)
            // WeChat needs read access to open the content uri; authorities must match a
            // FileProvider registered for this app.
            applicationContext.grantUriPermission("com.tencent.mm", photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareableUri = photoURI.toString()
        }
        return shareableUri
    }

    fun shareImage(path: String, thumbBitmap: Bitmap?, wxTimeline: Boolean) {
        if (!isAvailable() || api == null) {
            callback.onError()
            return
        }
        val wxImageObject = WXImageObject()
        // The path is converted here, so newer WeChat versions receive a content uri instead of a
        // file path.
        wxImageObject.setImagePath(toShareableUri(path))
        val msg = WXMediaMessage().apply {
            mediaObject = wxImageObject
            thumbData = thumbBitmap?.let { compressThumbnail(it, 90) }
        }
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("img")
            message = msg
            // wxTimeline picks the timeline scene; otherwise the image goes to a chat session.
            scene = if (wxTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        api?.sendReq(req)
        callback.onSuccess()
    }

    fun shareWebpage(url: String, thumb: Bitmap?, title: String?, description: String?, wxTimeline: Boolean, transaction: String?) {
        if (!isAvailable() || api == null) {
            callback.onError()
            return
        }
        val wxWebPageObject = WXWebpageObject()
        wxWebPageObject.webpageUrl = url
        // 创建WXMediaMessage对象，该对象封装了多媒体数据对象和扩展消息。
        val msg = WXMediaMessage()
        // 把WXMediaMessage对象设置成微信SDK的根数据对象
        msg.mediaObject = wxWebPageObject
        // An empty title or description is left unset rather than assigned.
        if (!title.isNullOrEmpty()) {
            msg.title = title
        }
        if (!description.isNullOrEmpty()) {
            msg.description = description
        }
        // Webpage thumbnails use quality 80, lower than the 90 used for images and mini programs.
        msg.thumbData = thumb?.let { compressThumbnail(it, 80) }

        // 创建一个请求，用于和微信进行通信
        val req = SendMessageToWX.Req().apply {
            // A transaction supplied by the caller is kept as is; only a null or empty one is
            // replaced by a "webpage" timestamp id.
            this.transaction = if (transaction.isNullOrEmpty()) buildTransaction("webpage") else transaction
            message = msg
            scene = if (wxTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        // 调用IWXAPI的方法发送请求。
        api?.sendReq(req)
        callback.onSuccess()
    }

    fun shareMiniProgram(url: String?, thumb: Bitmap?, title: String?, description: String?, path: String?) {
        if (!isAvailable() || api == null) {
            callback.onError()
            return
        }
        // 初始化一个WXMiniProgramObject，填写url
        val miniProgramObj = WXMiniProgramObject().apply {
            // 兼容低版本的网页链接
            webpageUrl = url
            // 正式版:0，测试版:1，体验版:2
            miniprogramType = 0
            // 小程序原始id
            userName = "MINI_PROGRAM_ID_PLACEHOLDER"
            // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
            this.path = path
        }
        val msg = WXMediaMessage().apply {
            // Title and description are assigned even when null or empty, unlike in shareWebpage.
            this.title = title
            this.description = description
            mediaObject = miniProgramObj
            // 小程序消息封面图片
            thumbData = thumb?.let { compressThumbnail(it, 90) }
        }
        // No transaction is set, and the scene is always a chat session because there is no
        // timeline flag.
        val req = SendMessageToWX.Req().apply {
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession
        }
        api?.sendReq(req)
        callback.onSuccess()
    }

}
