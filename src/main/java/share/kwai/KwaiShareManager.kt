/*
 * Shares a single picture or video file to the Kwai client through KwaiOpenAPI and reports the
 * result to a ShareCallback. initialize must run first: it builds the FileProvider authority,
 * creates and configures the API object, and registers a listener that passes every response to
 * handleShareResponse with the callback given there. sharePicture and shareVideo each fill a
 * publish request with the session id, transaction name, platform array and media info, then send
 * it from the given activity. unregisterListener touches the lateinit openAPI directly, so calling
 * it before initialize throws.
 */
package share.kwai

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.kwai.opensdk.sdk.model.base.BaseReq
import com.kwai.opensdk.sdk.model.base.BaseResp
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish
import com.kwai.opensdk.sdk.model.postshare.SingleVideoPublish
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil
import java.io.File

class KwaiShareManager {
    interface ShareCallback {
        fun onSuccess()
        fun onError(message: String? = null)
    }

    /**
     * Set in initialize to the package name plus ".fileprovider"; FileProvider.getUriForFile only
     * succeeds if the app declares a provider with this exact authority covering the shared file.
     */
    private var fileProviderAuthority = ""
    private lateinit var openAPI: KwaiOpenAPI

    fun unregisterListener() {
        openAPI.removeKwaiAPIEventListerer()
    }

    /**
     * If the target app accepts URIs, the file becomes a content URI and read permission goes to
     * the package resolved from req; otherwise the raw path string is passed on unchanged.
     */
    private fun grantFileUri(context: Context, req: BaseReq, filePath: String): String {
        return if (openAPI.isAppSupportUri(context, req)) {
            val uri = FileProvider.getUriForFile(context, fileProviderAuthority, File(filePath))
            context.grantUriPermission(
                KwaiPlatformUtil.getPackageNameByReq(context, req),
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            uri.toString()
        } else {
            filePath
        }
    }

    fun initialize(context: Context, shareCallback: ShareCallback) {
        fileProviderAuthority = context.packageName + ".fileprovider"
        openAPI = KwaiOpenAPI(context)
        openAPI.setOpenSdkConfig(
            OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(false)
                .setGoToMargetAppVersionNotSupport(false)
                .setSetNewTaskFlag(true)
                .setSetClearTaskFlag(true)
                .setShowDefaultLoading(false)
                .build()
        )
        openAPI.addKwaiAPIEventListerer { resp ->
            handleShareResponse(shareCallback, resp)
        }
    }

    fun sharePicture(activity: Activity, imageFilePath: String, tags: List<String>?) {
        // Before initialize the call returns silently, so no callback fires for this share.
        if (!this::openAPI.isInitialized) {
            return
        }
        val shareReq = SinglePicturePublish.Req()
        shareReq.sessionId = openAPI.openAPISessionId
        shareReq.transaction = "SinglePicturePublish"
        shareReq.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
        shareReq.mediaInfo = PostShareMediaInfo()
        shareReq.mediaInfo.apply {
            mMultiMediaAssets =
                arrayListOf(grantFileUri(activity, shareReq, imageFilePath))
            // Tags are joined with no separator, so ["cat", "dog"] becomes "#cat#dog"; for a null
            // or empty list mTag is left unset.
            if (!tags.isNullOrEmpty()) {
                mTag = buildString {
                    for (tag in tags) {
                        append("#")
                        append(tag)
                    }
                }
            }
        }
        openAPI.sendReq(shareReq, activity)
    }

    fun shareVideo(activity: Activity, videoFilePath: String, tags: List<String>?) {
        if (!this::openAPI.isInitialized) {
            return
        }
        val shareReq = SingleVideoPublish.Req()
        shareReq.sessionId = openAPI.openAPISessionId
        shareReq.transaction = "SingleVideoPublish"
        shareReq.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
        shareReq.mediaInfo = PostShareMediaInfo()
        shareReq.mediaInfo.apply {
            mMultiMediaAssets =
                arrayListOf(grantFileUri(activity, shareReq, videoFilePath))
            if (!tags.isNullOrEmpty()) {
                mTag = buildString {
                    for (tag in tags) {
                        append("#")
                        append(tag)
                    }
                }
            }
        }
        openAPI.sendReq(shareReq, activity)
    }

    companion object {
        /**
         * Only errorCode 1 counts as success. -1006 and -1005 each produce a fixed message, and
         * any other code calls onError with its default null message.
         */
        private fun handleShareResponse(shareCallback: ShareCallback, resp: BaseResp) {
            when {
                resp.errorCode == -1006 -> {
                    shareCallback.onError("当前快手客户端不支持分享")
                }
                resp.errorCode == -1005 -> {
                    shareCallback.onError("还没有安装快手客户端")
                }
                resp.errorCode == 1 -> {
                    shareCallback.onSuccess()
                }
                else -> {
                    shareCallback.onError()
                }
            }
        }
    }
}
