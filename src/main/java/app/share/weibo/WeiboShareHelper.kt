/*
 * Wraps the Weibo SDK for sharing: the constructor creates and registers one IWBAPI instance,
 * share assembles a WeiboMultiMessage from text plus an optional local image and web page card,
 * and handleResult passes the returned Intent back to that same instance with a callback. Calling
 * handleResult on the helper that launched the share keeps the result with the SDK instance that
 * sent it.
 */
package app.share.weibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import kotlin.jvm.JvmOverloads

class WeiboShareHelper(context: Context) {
    /**
     * Built once per helper and reused by share and handleResult; registration with the app key,
     * redirect URL and scope happens at construction.
     */
    private val wbApi: IWBAPI =
        WBAPIFactory.createWBAPI(context).apply {
            registerApp(
                context,
                AuthInfo(
                    context,
                    "YOUR_WEIBO_APP_KEY",
                    "https://share.example",
                    "follow_app_official_microblog"
                )
            )
        }

    val isWeiboAppInstalled: Boolean
        get() = wbApi.isWBAppInstalled

    @JvmOverloads
    fun share(activity: Activity, text: String, imagePath: String? = null, webInfo: WebPageInfo? = null) {
        val message = WeiboMultiMessage()

        // 1. 文字
        TextObject().apply {
            this.text = text
            message.textObject = this
        }

        // 2. 图片（支持多图，这里仅用一张）
        if (!imagePath.isNullOrEmpty()) {
            val imageObj = MultiImageObject()
            val file = File(imagePath)
            val uri =
                FileProvider.getUriForFile(
                    activity,
                    "${activity.packageName}.fileprovider",
                    file
                )
            imageObj.imageList = arrayListOf(uri)
            message.multiImageObject = imageObj
        }

        // 3. 网页
        if (webInfo != null) {
            val webpage = WebpageObject().apply {
                // A fresh random identify on every call; defaultText reuses the title.
                identify = UUID.randomUUID().toString()
                title = webInfo.title
                description = webInfo.description
                defaultText = webInfo.title
                actionUrl = webInfo.url

                // 将 Bitmap 转为 ByteArray
                try {
                    thumbData = ByteArrayOutputStream().use { stream ->
                        webInfo.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        stream.toByteArray()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            message.mediaObject = webpage
        }

        // 发起请求
        wbApi.shareMessage(activity, message, true)
    }

    // 将分享结果交给微博 SDK 处理
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, callback: WbShareCallback) {
        wbApi.doResultIntent(data, callback)
    }

    data class WebPageInfo(
        val title: String?,
        val description: String?,
        val bitmap: Bitmap,
        val url: String?
    )
}
