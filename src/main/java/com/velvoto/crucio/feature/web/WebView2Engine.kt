package com.velvoto.crucio.feature.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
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
import unnamed.WebView2Engine2
import unnamed.WebViewEventDispatcher
import unnamed.WebViewJsBridge
import unnamed.WebViewResultCallback

/**
 * Bridges a WebView to the host lifecycle. Result launchers are registered in the constructor, so
 * the engine must be built before its caller reaches STARTED, or registration throws.
 */
open class WebView2Engine(
    private val activity: FragmentActivity,
    activityResultCaller: ActivityResultCaller,
    private val fragmentManager: FragmentManager,
    private val hostCallback: WebView2Engine2
) : DefaultLifecycleObserver {

    val loginLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 0))
    val payLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 4))
    val settingsLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 5))
    val cropLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 6))
    val cameraLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 7))
    val imagePickerLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), WebViewResultCallback(this, 8))
    val qrScanLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 9))
    val contactLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 1))
    val mediaPickerLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), UploadResultCallback(this))
    val uploadLauncher = activityResultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 2))

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var waitingForResult = false
    var pendingPayload: JsonElement? = null

    /**
     * Each send method uses this property, so calling one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    val visibilityState = StateTransitionGate(
        WebViewEventDispatcher(this, 0),
        WebViewEventDispatcher(this, 1)
    )
    private val _dialogFragmentOnAttachListener = WebView2FragmentAttachListener(this)
    private val bridge = WebView2JsBridge(this, hostCallback)
    /**
     * The callback starts disabled, so it takes no back presses until isEnabled is set true. The
     * isInitialized check makes a press before webView is assigned do nothing.
     */
    private val _onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (::webView.isInitialized && webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    /**
     * Only RESULT_OK reports true. RESULT_CANCELED and any other code send false.
     */
    fun sendResultEvent(resultCode: Int, event: String) {
        val result = JsResultBean(resultCode == AppCompatActivity.RESULT_OK)
        val newResultStr = JsonHolder.json.encodeToString(result)
        WebViewJsBridge.instance.sendEventMessage(webView, event, newResultStr)
    }

    fun sendImageUploadResult(ok: Boolean, data: JsonElement, imageUuid: String) {
        val result = JsImageUploadResultBean(ok, data, imageUuid)
        val newResultStr = JsonHolder.json.encodeToString(result)
        WebViewJsBridge.instance.sendEventMessage(webView, "event.action.imageUploadResult", newResultStr)
    }

    fun sendPayResult(channel: String, success: Boolean) {
        val payResult = JsPayResultBean(success = success, channel = channel)
        val newResultStr = JsonHolder.json.encodeToString(payResult)
        WebViewJsBridge.instance.sendEventMessage(webView, "event.action.payResult", newResultStr)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The flag must be updated before evaluate() runs, so the gate reads the paused state.
        visibilityState.resumed = false
        visibilityState.evaluate()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The flag is set before evaluate() for the same reason as in onPause.
        visibilityState.resumed = true
        visibilityState.evaluate()
    }
}
