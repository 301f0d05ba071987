/*
 * Per-screen controller for a WebView page. It registers activity result launchers whose callbacks
 * report back to the page, serializes results to JSON and posts them as named events through
 * WebViewJsBridge. It also drives a visibility gate: the host lifecycle toggles the gate's enabled
 * flag on pause and resume, and a fragment attach listener is registered only between onCreate and
 * onDestroy. webView must be assigned before any send method runs.
 */
package com.velvoto.crucio.feature.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import unnamed.JsImageUploadResultBean
import unnamed.JsPayResultBean
import unnamed.JsResultBean
import unnamed.JsonHolder
import unnamed.StateTransitionGate
import unnamed.WebView2EngineHost
import unnamed.WebViewEventDispatcher
import unnamed.WebViewJsBridge
import unnamed.WebViewResultCallback
import unnamed.WebView2FragmentAttachListener

open class WebView2Engine(
    @JvmField val activity: FragmentActivity,
    activityResultCaller: ActivityResultCaller,
    private val fragmentManager: FragmentManager,
    val fragmentHost: WebView2EngineHost
) : DefaultLifecycleObserver {

    /**
     * registerForActivityResult must run before the caller reaches STARTED, so every launcher is a
     * property initializer executed during construction; the number passed to
     * WebViewResultCallback differs per launcher.
     */
    val loginLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)
    val rewardVideoLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 4) as ActivityResultCallback<ActivityResult>)
    val mobileBindLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 5) as ActivityResultCallback<ActivityResult>)
    val shareLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 6) as ActivityResultCallback<ActivityResult>)
    val filePickerLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 7) as ActivityResultCallback<ActivityResult>)
    /**
     * PickVisualMedia delivers a Uri that is null when nothing is picked, hence the Uri? callback
     * type instead of ActivityResult.
     */
    val imagePickerLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), WebViewResultCallback(this, 8) as ActivityResultCallback<Uri?>)
    val contributeLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 9) as ActivityResultCallback<ActivityResult>)
    val snsBindLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)
    val imagePickLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), UploadResultCallback(this))
    val contractPayLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 2) as ActivityResultCallback<ActivityResult>)

    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    var waitingForResult = false
    /** The data of the page's imageUpload call, handed back with the upload result. */
    var pendingImageUploadData: JsonElement? = null

    /** Hybrid pages only: bridge calls from other pages are left to the console. */
    var bridgeEnabled = false
    /** The host of the hybrid url the page was loaded with; pages it links to on other hosts get no bridge. */
    var bridgeHost: String? = null

    /**
     * A null url is parsed as an empty string, whose host is null, so the check then passes only
     * when bridgeHost is also null.
     */
    fun isBridgePage() = bridgeEnabled && Uri.parse(webView.url ?: "").host == bridgeHost

    /**
     * The send methods read this directly and throw if it is still unset, whereas the back
     * callback checks isInitialized first.
     */
    lateinit var webView: WebView

    /**
     * enabled follows onPause and onResume below, and pendingCount is moved by
     * DialogFragmentAttachObserver.
     */
    val visibilityState = StateTransitionGate(
        WebViewEventDispatcher(this, 0) as () -> Unit,
        WebViewEventDispatcher(this, 1) as () -> Unit
    )
    private val _dialogFragmentOnAttachListener = WebView2FragmentAttachListener(this)
    val jsBridge = WebView2JsBridge(this, fragmentHost)
    /**
     * Created disabled, so back presses pass through until it is enabled; once enabled it consumes
     * every press and steps back only when the page has history.
     */
    @JvmField val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (::webView.isInitialized && webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    fun sendEvent(resultCode: Int, event: String) {
        // Only RESULT_OK (-1) maps to true; RESULT_CANCELED (0) or any custom code gives false.
        val result = JsResultBean(resultCode == AppCompatActivity.RESULT_OK)
        val newResultStr = JsonHolder.json.encodeToString(result)
        WebViewJsBridge.sendEventMessage(webView, event, newResultStr)
    }

    fun sendImageUploadResult(ok: Boolean, data: JsonElement, imageUuid: String) {
        val result = JsImageUploadResultBean(ok, data, imageUuid)
        val newResultStr = JsonHolder.json.encodeToString(result)
        // The event name is fixed, so the page must match results to its requests itself, for
        // example by imageUuid.
        WebViewJsBridge.sendEventMessage(webView, "event.action.imageUploadResult", newResultStr)
    }

    fun sendResult(channel: String, success: Boolean) {
        val payResult = JsPayResultBean(success = success, channel = channel)
        val newResultStr = JsonHolder.json.encodeToString(payResult)
        WebViewJsBridge.sendEventMessage(webView, "event.action.payResult", newResultStr)
    }

    /** Dialogs shown over the page count as covering it (see DialogFragmentAttachObserver). */
    override fun onCreate(owner: LifecycleOwner) {
        // Removed again in onDestroy, so the listener lives exactly as long as the owner's created
        // state.
        fragmentManager.addFragmentOnAttachListener(_dialogFragmentOnAttachListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragmentManager.removeFragmentOnAttachListener(_dialogFragmentOnAttachListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pause disables the gate whatever pendingCount is; resume re-enables it, and both call
        // refresh after the change.
        visibilityState.enabled = false
        visibilityState.refresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        visibilityState.enabled = true
        visibilityState.refresh()
    }
}
