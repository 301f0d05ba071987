/*
 * Builds and sends a Weibo share through the Sina SDK: the constructor creates an IWBAPI and
 * registers it with an AuthInfo, and share assembles one WeiboMultiMessage from required text plus
 * an optional image, video and web page card. Local files become content URIs through the
 * FileProvider authority packageName plus ".fileprovider", which the app manifest must declare.
 * The api is registered before any share call can use it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.VideoSourceObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID

class WeiboShareHelper(context: Context) {
    /**
     * Registration runs once per helper, eagerly in the property initializer.
     */
    val api: IWBAPI = WBAPIFactory.createWBAPI(context).apply {
        registerApp(
            context,
            AuthInfo(
                context,
                "YOUR_WEIBO_APP_KEY",
                "https://api.app.example",
                "follow_app_official_microblog"
            )
        )
    }

    data class WebPageInfo(
        val title: String?,
        val description: String?,
        val bitmap: Bitmap,
        val url: String?
    )

    fun share(
        activity: Activity,
        text: String,
        imagePath: String? = null,       //only one image share support
        videoPath: String? = null,       //only one video share support
        webPage: WebPageInfo? = null
    ) {
        val multiMessage = WeiboMultiMessage()
        TextObject().apply {
            this.text = text
            multiMessage.textObject = this
        }
        /**
         * A null or empty path skips the image; getUriForFile throws IllegalArgumentException when
         * the file lies outside the provider's configured paths.
         */
        if (!imagePath.isNullOrEmpty()) {
            val uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                File(imagePath)
            )
            MultiImageObject().apply {
                // The list holds one URI, so only a single image is attached.
                imageList = ArrayList<Uri>().apply {
                    add(uri)
                }
                multiMessage.multiImageObject = this
            }
        }

        if (!videoPath.isNullOrEmpty()) {
            val uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                File(videoPath)
            )
            VideoSourceObject().apply {
                this.videoPath = uri
                multiMessage.videoSourceObject = this
            }
        }

        if (webPage != null) {
            val webObject = WebpageObject()
            // A random UUID gives each web card its own identify value.
            webObject.identify = UUID.randomUUID().toString()
            webObject.title = webPage.title
            webObject.description = webPage.description
            webObject.defaultText = webPage.title
            webObject.actionUrl = webPage.url
            try {
                // The bitmap is JPEG-encoded at quality 90 into thumbData; if that throws, the
                // trace is printed and the card is still attached without a thumbnail.
                webObject.thumbData = ByteArrayOutputStream().use { os ->
                    webPage.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)
                    os.toByteArray()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            multiMessage.mediaObject = webObject
        }
        /**
         * Text, image, video and web card set above go out together in this single call.
         */
        api.shareMessage(activity, multiMessage, true)
    }
}
