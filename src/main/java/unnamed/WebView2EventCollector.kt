/*
 * Turns each ShareContent event into a reply to the page or a share action for a WebView2Fragment.
 * Network results go to the page's JavaScript through WebViewJsBridge. Share events open an
 * AppShareActivity intent or a ShareCommonDialog. Image upload results go to the engine, with a
 * missing jsData sent as JsonNull and a missing imageUuid as an empty string. Any other subtype
 * reaches throwNoWhenBranch.
 */
package unnamed

import android.os.Bundle
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import com.velvoto.crucio.feature.web.WebView2Fragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonNull

class WebView2EventCollector(
    private val fragment: WebView2Fragment
) : FlowCollector<@ParameterName(name = "emitted") ShareContent> {
    override suspend fun emit(value: ShareContent) {
        val engine = fragment.engine
        val emitted = value
        when (emitted) {
            is NetRequestSuccess -> {
                WebViewJsBridge.sendCallbackMessage(
                    engine.webView,
                    emitted.handlerId,
                    emitted.payload
                )
            }
            is NetRequestError -> {
                // The error reply adds apiCode and message to the same handlerId that a success
                // reply would use.
                WebViewJsBridge.sendErrorMessage(
                    engine.webView,
                    emitted.apiCode,
                    emitted.handlerId,
                    emitted.message
                )
            }
            is ShareReady -> {
                val context = engine.activity
                val shareContent = emitted.shareEntity
                // The intent uses the engine's activity as context and is started through
                // shareLauncher rather than startActivity, so its result returns to that
                // launcher's callback.
                val intent = AppShareActivity.ShareIntentFactory.createShareIntent(context, shareContent)
                engine.shareLauncher.launch(intent)
            }
            is ShareDialogReady -> {
                val dialog = ShareCommonDialog()
                val bundle = Bundle()
                bundle.putString("bundle_title", emitted.title)
                bundle.putString("bundle_desc", emitted.desc)
                bundle.putString("bundle_url", emitted.link)
                val miniProgramPath = emitted.miniProgramPath
                // bundle_path and bundle_image are added only when present and non-empty; a null
                // or empty value leaves the key out of the bundle.
                if (!miniProgramPath.isNullOrEmpty()) {
                    bundle.putString("bundle_path", emitted.miniProgramPath)
                }
                val miniProgramThumbLocalPath = emitted.miniProgramThumbLocalPath
                if (!miniProgramThumbLocalPath.isNullOrEmpty()) {
                    bundle.putString("bundle_image", emitted.miniProgramThumbLocalPath)
                }
                dialog.arguments = bundle
                // The arguments are set before the dialog is shown on the parent fragment manager.
                dialog.showIfAbsent(fragment.parentFragmentManager)
            }
            is ImageUploadResult -> {
                // The result is handed back to the engine before pendingImageUploadData is cleared, so the
                // upload still counts as pending while the callback runs.
                engine.sendImageUploadResult(
                    emitted.success,
                    emitted.jsData ?: JsonNull,
                    emitted.imageUuid.orEmpty()
                )
                engine.pendingImageUploadData = null
            }
            else -> ExceptionThrowingCallback.throwNoWhenBranch()
        }
    }
}
