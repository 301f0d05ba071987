/*
 * Connects a WebView's chrome events to the app through a WebView2Engine. Console messages
 * carrying the bridge prefix are decoded and dispatched as bridge actions. JavaScript alerts,
 * confirms and permission requests become app dialogs. Fullscreen custom views are attached to the
 * activity's decor view and detached again. File choosers go to the engine's image picker or
 * generic file picker, and the pending file callback is kept on the engine. Progress updates are
 * forwarded to the hosting fragment.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.web.WebView2Engine
import com.velvoto.crucio.feature.web.WebView2Fragment
import com.velvoto.theme.dialog.AppAlertDialog

class WebView2ChromeClient(private val engine: WebView2Engine) : WebChromeClient() {

    /**
     * Holds the fullscreen view currently added to the decor view, together with its callback,
     * between the show and hide events.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val msgStr = consoleMessage.message()

        // Without an enabled bridge on the hybrid page's host and a bridge object, prefixed messages
        // fall through to normal console handling.
        if (engine.isBridgePage()) {
            engine.jsBridge?.let { bridge ->
                if (msgStr.isNotEmpty() && msgStr.startsWith("cruciojs:")) {
                    try {
                        // Strips the 9-character prefix, so "cruciojs:{...}" leaves just the JSON
                        // object that is decoded into a JsBridgeBean and dispatched by its name.
                        val jsonStr = msgStr.substring("cruciojs:".length)
                        val data = JsonHolder.json.decodeFromString<JsBridgeBean>(jsonStr)
                        WebViewJsBridge.handleAction(bridge, data.name, data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A prefixed message is consumed even when decoding fails, so it never reaches
                    // the normal console output.
                    return true
                }
            }
        }
        return false
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // Tells the WebView the custom view is gone before it is detached from its parent.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null

        DimenUtils.removeFromParent(customView)
        customView = null
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AppAlertDialog.AlertBuilder(engine.activity).apply {
            params.message = message
            // Returning true means the app owns the dialog, and the page's script waits until
            // confirm or cancel is called on the result.
            setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> result.confirm() }
            // A non-cancelable dialog can only close through a button, so the JsResult is always
            // answered.
            params.cancelable = false
        }.show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AppAlertDialog.AlertBuilder(engine.activity).apply {
            params.message = message
            setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> result.confirm() }
            setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> result.cancel() }
            params.cancelable = false
        }.show()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val resources = request.resources
        // A request that names no resources is denied at once, without a dialog.
        if (resources.isNullOrEmpty()) {
            request.deny()
            return
        }
        AppAlertDialog.AlertBuilder(engine.activity).apply {
            params.message = "${request.origin} 请求使用：\n${resources.joinToString("\n")}"
            // Grants exactly the resources the page requested, listed one per line in the dialog.
            setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> request.grant(resources) }
            setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> request.deny() }
            params.cancelable = false
        }.show()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Requires the engine's fragmentHost to be a WebView2Fragment.FragmentHost; any other host
        // makes this cast throw.
        val fragment = (engine.fragmentHost as WebView2Fragment.FragmentHost).fragment
        fragment.updateProgress(newProgress)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // A custom view that is still showing is closed and detached first, so only one fullscreen
        // view is attached at a time.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null

        DimenUtils.removeFromParent(customView)
        customView = null

        // When the decor view is not a ViewGroup, the view is not attached, but it and its
        // callback are still stored.
        engine.activity.window.decorView.let { decorView ->
            if (decorView is ViewGroup) {
                decorView.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
        }
        customView = view
        customViewCallback = callback
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Any callback still pending is answered with null before it is replaced, so an earlier
        // chooser is not left unanswered.
        engine.filePathCallback?.onReceiveValue(null)
        engine.filePathCallback = filePathCallback

        val acceptTypes = fileChooserParams.acceptTypes
        val isImage = acceptTypes?.any { it.contains("image") } ?: false

        if (isImage) {
            engine.imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            return true
        }

        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Every other request opens a generic content chooser that accepts any MIME type.
            intent.type = "*/*"

            val chooser = Intent.createChooser(intent, "文件选取")
            engine.filePickerLauncher.launch(chooser)
            return true
        } catch (e: Exception) {
            ToastUtils.showToast("无法选取文件")
            engine.filePathCallback?.onReceiveValue(null)
            engine.filePathCallback = null
        }
        // Returns true even after the failure toast; the stored callback has already been
        // answered with null and cleared, so the page can open another chooser.
        return true
    }
}
