/*
 * Dispatches named actions from a web page in a WebView to native handlers and reports back by
 * evaluating JavaScript in the same view. handleAction picks a branch by action string and casts
 * the host to WebView2JsBridge to reach its engine, which holds the web view, the activity and the
 * result launchers. Most branches acknowledge the request with an empty callback keyed by
 * request.handlerId and then start the native work. Replies go through sendCallbackMessage,
 * sendErrorMessage or sendEventMessage, each of which formats a call on the page's bridge object
 * and hands it to evaluateScript. Branches that parse request.data inside a try block acknowledge
 * only after parsing succeeds, and on failure send an error with code -1 instead.
 */
package unnamed

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.ProfileBalanceWorker
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.login.SNSBindActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.pay.common.PayModel
import com.velvoto.crucio.feature.pay.paydialog.PayDialog
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.web.WebView2Fragment
import com.velvoto.crucio.feature.web.WebView2JsBridge
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import li.etc.unicorn.AdSdkHolder
import java.io.File

/**
 * Holds no state of its own; the state it touches lives in the host's engine, AuthStore, MmkvStore
 * and ApiUrl.Image.cachedHost.
 */
object WebViewJsBridge {

    /**
     * An empty script or a null view is dropped without any reply. evaluateJavascript runs with no
     * result callback, so the script's return value is never read.
     */
    @JvmStatic fun evaluateScript(view: WebView?, script: String) {
        if (script.isEmpty() || view == null) {
            return
        }
        try {
            view.evaluateJavascript(script, null)
        } catch (e: Throwable) {
            // Fallback when evaluateJavascript throws: the same script runs as a javascript: URL,
            // and its result is lost in this path too.
            view.loadUrl("javascript:$script")
        }
    }

    /**
     * Builds the error argument as a JS object literal. The message is trimmed, every single quote
     * is removed, and the result is JSON-quoted; for example " it's bad " with code 5 gives
     * {message:"its bad",code:5}. A null message sends {message:'unknown error',code:-1} whatever
     * code was passed.
     */
    fun sendErrorMessage(view: WebView?, code: Int, id: String, message: String?) {
        val errorJson = message?.let { errorMsg ->
            val sanitizedMessage = JsonPrimitive(errorMsg.trim().replace("'".toRegex(), "")).toString()
            """{message:$sanitizedMessage,code:$code}"""
        } ?: """{message:'unknown error',code:-1}"""

        // The three arguments are the handler id inside single quotes, the error object, and
        // undefined for the result, so the page tells failure from success by which slot is
        // filled.
        val script = String.format("Crucio.JSBridge.onNativieMessageReceived('%1\$s', %2\$s, %3\$s)", id, errorJson, "undefined")
        evaluateScript(view, script)
    }

    /**
     * Event pushes use a separate page entry point that takes only an id and a payload. A null
     * payload becomes the literal undefined, and any other payload is inserted raw, so it must
     * already be valid JS such as JSON text.
     */
    @JvmStatic fun sendEventMessage(view: WebView?, id: String, message: String?) {
        val script = String.format("Crucio.JSBridge.onNativeEventMessageReceived('%1\$s', %2\$s)", id, message ?: "undefined")
        evaluateScript(view, script)
    }

    /**
     * Success replies put undefined in the error slot and insert the message raw in the result
     * slot; the callers here pass JSON text produced by a serializer or buildJsonObject.
     */
    fun sendCallbackMessage(view: WebView?, id: String, message: String?) {
        val script = String.format("Crucio.JSBridge.onNativieMessageReceived('%1\$s', %2\$s, %3\$s)", id, "undefined", message ?: "undefined")
        evaluateScript(view, script)
    }

    /**
     * Acknowledges a request that has no result: both the error and result slots reach the page as
     * undefined.
     */
    fun sendEmptyCallback(webView: WebView?, id: String) {
        sendCallbackMessage(webView, id, null)
    }

    /**
     * A null or unknown action falls into the empty else branch, so the page gets no reply. Every
     * branch casts host to WebView2JsBridge outside any try block, so any other JsBridgeHost makes
     * this throw ClassCastException.
     */
    fun handleAction(host: JsBridgeHost, action: String?, request: JsBridgeBean) {
        when (action) {
            "utils.refreshUserBalance" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                // The ack goes out before the worker runs, so the callback does not mean the
                // balance has already been refreshed; the same ordering applies to the user info
                // refresh below.
                WorkerManager.execute(ProfileBalanceWorker())
            }

            "utils.refreshUserInfo" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                WorkerManager.execute(UpdateLoginProfileWorker())
            }

            "utils.getLoginUser" -> {
                val bridge = host as WebView2JsBridge
                // A nullable serializer is used, so when AuthStore has no account the result sent
                // is the JSON literal null.
                val loginUser = JsonHolder.json.encodeToString(User.serializer().nullable, AuthStore.getInstance().account)
                sendCallbackMessage(bridge.engine.webView, request.handlerId, loginUser)
            }

            "utils.getConstant" -> {
                val bridge = host as WebView2JsBridge
                val density = App.getContext().resources.displayMetrics.density
                // On a cache miss, the first imageUrlPattern entry is read and written back into
                // ApiUrl.Image.cachedHost. An empty pattern list writes null to the cache and
                // yields an empty string, so the lookup is repeated on the next call.
                val cachedImageHost = ApiUrl.Image.cachedHost ?: ApiConstantsHolder.getConstants().imageUrlPattern.firstOrNull().also {
                    ApiUrl.Image.cachedHost = it
                } ?: ""
                // Screen density, the image host and ApiUrl.Image.format go to the page as a
                // single JSON object.
                val constantsBean = JsConstantBean(density, cachedImageHost, ApiUrl.Image.format)
                val constantsJson = JsonHolder.json.encodeToString(JsConstantBean.serializer(), constantsBean)
                sendCallbackMessage(bridge.engine.webView, request.handlerId, constantsJson)
            }

            "utils.userDefaults.set" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                // A JSON null payload removes the stored key. Any other payload, whether an
                // object, array or primitive, is stored whole as JSON text and replaces the
                // previous value; the ack has already gone out before the store.
                if (request.data != JsonNull) {
                    val json = JsonHolder.json.encodeToString(JsonElement.serializer(), request.data)
                    MmkvStore.getStore().putString("JS_USER_DEFAULTS", json)
                } else {
                    MmkvStore.remove("JS_USER_DEFAULTS")
                }
            }

            "utils.userDefaults.get" -> {
                val bridge = host as WebView2JsBridge
                // The stored JSON text is returned raw as the result. When nothing is stored, the
                // null string becomes undefined in sendCallbackMessage.
                sendCallbackMessage(bridge.engine.webView, request.handlerId, MmkvStore.getStore().getString("JS_USER_DEFAULTS", null))
            }

            "navigator.clipboard.readText" -> {
                val bridge = host as WebView2JsBridge
                var text: String? = null
                try {
                    val context = App.getContext()
                    // Only the first item of the primary clip is read, and empty text counts as
                    // nothing. Any exception from the clipboard service is swallowed, so the page
                    // still receives a reply.
                    val clipboard = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    if (clipboard?.hasPrimaryClip() == true) {
                        clipboard.getPrimaryClip()?.takeIf { it.itemCount >= 1 }?.getItemAt(0)?.text?.takeIf { it.isNotEmpty() }?.let {
                            text = it.toString()
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }
                // When nothing was read, text stays null and the reply is {"text":null}.
                sendCallbackMessage(bridge.engine.webView, request.handlerId, buildJsonObject { put("text", text) }.toString())
            }

            "ui.showToasts" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                // Decoding happens after the ack and outside any try block, so a payload that does
                // not match JsToastBean throws out of handleAction.
                if (request.data != JsonNull) {
                    val toastBean = JsonHolder.json.decodeFromJsonElement(JsToastBean.serializer(), request.data)
                    ToastUtils.showToast(toastBean.text)
                }
            }

            "action.login" -> {
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // The landing screen starts through the engine's login launcher, so its result
                // goes to whatever callback the engine registered with that launcher.
                engine.loginLauncher.launch(LandingActivity.createIntent(engine.activity))
            }

            "action.suicide" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                // Requires the host's callback to be a WebView2Fragment.FragmentHost. The order is
                // logout, then routing a deep link whose authority is profile through
                // DeepLinkRouter using the fragment's context, then finishing the hosting
                // activity. Finishing last means the context is still attached when routing runs.
                val fragment = (bridge.callback as WebView2Fragment.FragmentHost).fragment
                AuthStore.getInstance().logout()
                val uri = Uri.Builder().scheme("crucio").encodedAuthority("profile").build()
                val requireContext = fragment.requireContext()
                DeepLinkRouter.route(requireContext, uri)
                fragment.requireActivity().finish()
            }

            "action.pay.v2" -> {
                val bridge = host as WebView2JsBridge
                val engine = bridge.engine
                try {
                    // The payload is decoded before the ack, so a bad payload gets only an error
                    // reply. A failure after the ack, for example in PayModel.fromResponse or the
                    // fragment cast, still sends an error, so the page can receive both replies
                    // for one id.
                    val payV2Bean = JsonHolder.json.decodeFromJsonElement(ListSerializerHolder.serializer(), request.data)
                    sendEmptyCallback(engine.webView, request.handlerId)
                    val payParams = PayModel.fromResponse(payV2Bean)
                    val fragment = (bridge.callback as WebView2Fragment.FragmentHost).fragment
                    // The dialog is shown on the fragment's parent FragmentManager through
                    // showIfAbsent, with the PayDialog class passed as the key.
                    showIfAbsent(PayDialog.newInstance(payParams), PayDialog::class.java, fragment.parentFragmentManager)
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            "action.pay.v3" -> {
                val bridge = host as WebView2JsBridge
                val engine = bridge.engine
                try {
                    val payV3Bean = JsonHolder.json.decodeFromJsonElement(JsPay3Bean.serializer(), request.data)
                    sendEmptyCallback(engine.webView, request.handlerId)
                    val fragment = (bridge.callback as WebView2Fragment.FragmentHost).fragment
                    val payViewModel = fragment.payViewModel
                    // Payment starts through the fragment's payViewModel using channel,
                    // productUuid and extraData from the payload. No outcome is sent back on this
                    // handler id.
                    payViewModel.launchPay(payV3Bean.channel, payV3Bean.productUuid, payV3Bean.extraData)
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            "action.pay.contract" -> {
                val engine = (host as WebView2JsBridge).engine
                try {
                    // A payload that is not an object fails at jsonObject. A missing productId
                    // makes getValue throw NoSuchElementException. Both cases become an error
                    // reply before any ack.
                    val jsonObject = request.data.jsonObject
                    val productId = jsonObject.getValue("productId").jsonPrimitive.content
                    sendEmptyCallback(engine.webView, request.handlerId)
                    // extraData is optional and is passed as its JSON text, so a string value
                    // keeps its surrounding quotes.
                    val extraData = jsonObject["extraData"]?.toString()
                    val intent = WXPayPaymentActivity.createIntent(engine.activity, productId, extraData, "type_contract")
                    engine.contractPayLauncher.launch(intent)
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            "net.request" -> (host as WebView2JsBridge).request(request)
            "action.imageUpload" -> {
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // The payload is stored on the engine before the picker launches, so it is in
                // place by the time any pick result arrives. The picker is limited to images.
                engine.pendingImageUploadData = request.data
                engine.imagePickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }

            "action.contribute.create" -> {
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // The payload is decoded into JsContributeBean and then re-encoded, so only the
                // fields the bean declares reach ContributeSubmitFragment through bundle_json.
                val contributeBean = JsonHolder.json.decodeFromJsonElement(JsContributeBean.serializer(), request.data)
                engine.contributeLauncher.launch(ActivityLauncher.createIntent(engine.activity, ContributeSubmitFragment::class.java.getName(), BaseActivity.createDefaultArgs(), Bundle().apply { putString("bundle_json", JsonHolder.json.encodeToString(JsContributeBean.serializer(), contributeBean)) }))
            }

            "action.share" -> (host as WebView2JsBridge).share(request)
            "action.openSharePanel" -> (host as WebView2JsBridge).openSharePanel(request)
            "action.writeNewStory" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                val writeNewStoryBean = JsonHolder.json.decodeFromJsonElement(JsNewStoryBean.serializer(), request.data)
                val ugcId = writeNewStoryBean.ugcCollectionId
                // An empty ugcCollectionId opens the publisher dialog on the parent
                // FragmentManager; any other id is passed on to CommonJumpActivity.
                if (ugcId.isEmpty()) {
                    val fragment = (bridge.callback as WebView2Fragment.FragmentHost).fragment
                    showIfAbsent(PublisherDialog.newInstance(false), PublisherDialog::class.java, fragment.parentFragmentManager)
                } else {
                    val fragment = (bridge.callback as WebView2Fragment.FragmentHost).fragment
                    CommonJumpActivity.start(fragment.requireContext(), ugcId)
                }
            }

            "action.writeNewVideoStory" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                // This action is acknowledged but does nothing beyond showing the
                // feature_is_offline toast; action.showLiveUserCard below behaves the same way.
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "action.mobileBind" -> {
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // The bind screen starts through the engine's mobileBindLauncher, so its result
                // goes to the callback registered with that launcher.
                engine.mobileBindLauncher.launch(BindMobileActivity.createIntent(engine.activity))
            }

            "action.snsBind" -> {
                var bundleJson: String? = null
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // A JSON null payload leaves bundleJson null, so no bundle_json extra is added.
                // Any other payload is passed whole as its JSON text.
                if (request.data != JsonNull) {
                    val payloadJson = JsonHolder.json.encodeToString(JsonElement.serializer(), request.data)
                    bundleJson = payloadJson
                }
                engine.snsBindLauncher.launch(Intent(engine.activity, SNSBindActivity::class.java).apply {
                    // With CLEAR_TOP and SINGLE_TOP, an existing SNSBindActivity in the task has
                    // the activities above it cleared and receives this intent, instead of a
                    // second instance being stacked.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                    if (bundleJson?.isNotEmpty() == true) {
                        putExtra("bundle_json", bundleJson)
                    }
                })
            }

            "navigator.back" -> {
                val engine = (host as WebView2JsBridge).engine
                sendEmptyCallback(engine.webView, request.handlerId)
                // Going through the back dispatcher lets any registered OnBackPressedCallback
                // handle the press before the default back behaviour runs.
                engine.activity.onBackPressedDispatcher.onBackPressed()
            }

            "action.trackEvent" -> {
                val engine = (host as WebView2JsBridge).engine
                try {
                    // After a successful decode and ack, a null or empty event name is skipped
                    // silently, and empty properties are passed as null.
                    val trackEventBean = JsonHolder.json.decodeFromJsonElement(JsTrackEventBean.serializer(), request.data)
                    sendEmptyCallback(engine.webView, request.handlerId)
                    val eventName = trackEventBean.event
                    val eventProperties = trackEventBean.properties
                    if (eventName?.isNotEmpty() == true) {
                        // The inner try keeps an SDK failure from turning into an error reply once
                        // the ack has already been sent.
                        try {
                            if (eventProperties?.isNotEmpty() == true) {
                                AdSdkHolder.getInstance().trackEvent(eventName, eventProperties)
                            } else {
                                AdSdkHolder.getInstance().trackEvent(eventName, null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            "action.ad.requestRewardVideo" -> {
                val engine = (host as WebView2JsBridge).engine
                try {
                    // The decoded bean is handed to AdRewardVideoActivity, and the outcome arrives
                    // through the engine's rewardVideoLauncher, not through this handler id.
                    val rewardVideoBean = JsonHolder.json.decodeFromJsonElement(RewardVideoBean.serializer(), request.data)
                    sendEmptyCallback(engine.webView, request.handlerId)
                    engine.rewardVideoLauncher.launch(AdRewardVideoActivity.createIntent(engine.activity, rewardVideoBean))
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            "action.showLiveUserCard" -> {
                val bridge = host as WebView2JsBridge
                sendEmptyCallback(bridge.engine.webView, request.handlerId)
                ToastUtils.showToastFromResource(R.string.feature_is_offline)
            }

            "action.download" -> {
                val engine = (host as WebView2JsBridge).engine
                try {
                    // url is required, and file_name defaults to the current time in milliseconds.
                    // The name is checked before the ack, so a name like ../x fails require with
                    // IllegalArgumentException and the error reply carries the message invalid
                    // file_name.
                    val jsonObject = request.data.jsonObject
                    val url = jsonObject.getValue("url").jsonPrimitive.content
                    val fileName = jsonObject["file_name"]?.jsonPrimitive?.content ?: System.currentTimeMillis().toString()
                    require(isInsideDownloads(fileName)) { "invalid file_name" }
                    sendEmptyCallback(engine.webView, request.handlerId)
                    val context = App.getContext()
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Uri.parse does not validate its input. DownloadManager.Request rejects any
                    // URI that is not HTTP or HTTPS, and it does so after the ack, so such a
                    // request gets both replies.
                    val downloadUri = Uri.parse(url)
                    val downloadRequest = DownloadManager.Request(downloadUri).apply {
                        setTitle(context.getString(R.string.app_name))
                        setDescription(fileName)
                        // The system notification stays visible while the download runs and after
                        // it completes.
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        allowScanningByMediaScanner()
                    }
                    downloadManager.enqueue(downloadRequest)
                    ToastUtils.showToast("开始下载，请在通知栏里查看")
                } catch (e: Exception) {
                    sendErrorMessage(engine.webView, -1, request.handlerId, e.message)
                    e.printStackTrace()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Both paths are canonicalized, which collapses .. segments and symlinks before they are
     * compared. Appending the separator to base rejects a sibling such as Download2, and it also
     * rejects an empty or "." name because those resolve to base itself. For example, sub/a.txt
     * passes, while ../a.txt resolves outside base and fails.
     */
    private fun isInsideDownloads(fileName: String): Boolean {
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, fileName).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

}
