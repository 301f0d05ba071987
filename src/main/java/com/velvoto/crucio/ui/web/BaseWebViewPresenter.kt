/*
 * Hosts a Tencent X5 WebView inside a fragment and links it to the app. It builds and configures
 * the view, loads URLs after copying the app's cookies into the WebView, and answers JS bridge
 * calls such as login, pay, share, download, storage and tracking. Most handlers first reply on
 * the message's handler id and then start a screen, dialog or worker. Results from started screens
 * come back through activity-result launchers, a fragment-result listener and onActivityResult,
 * and each is pushed to the page as a named event. attachWebView must run before loadUrl because
 * both use the lateinit webView, and destroyWebView removes the receiver and attach listener that
 * loadUrl installs.
 */
package com.velvoto.crucio.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.qq.e.R
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.Base64Crypto
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.instances.MmkvSettings
import unnamed.JsContributeBean
import com.velvoto.crucio.jsbridge.bean.JsBridgeMessage
import com.velvoto.crucio.jsbridge.bean.ChannelPayResult
import com.velvoto.crucio.jsbridge.bean.ProductPayInfo
import com.velvoto.crucio.jsbridge.bean.MessageResult
import unnamed.JsConstantBean
import com.velvoto.crucio.jsbridge.bean.SuccessResult
import com.velvoto.crucio.jsbridge.bean.ToastInfo
import com.velvoto.crucio.jsbridge.bean.TrackEvent
import com.velvoto.crucio.jsbridge.bean.UgcCollectionParams
import com.velvoto.crucio.jsbridge.bean.UgcStoryParams
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.UpdateLoginProfileWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.login.SNSBindActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.ui.pay.common.PayRequestParams
import com.velvoto.crucio.ui.pay.paydialog.PayDialog
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import com.velvoto.theme.dialog.AppAlertDialog
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.jsbridge.JsBridge
import app.jsbridge.JsBridgeHandler
import li.etc.unicorn.AdSdkHolder
import app.image.ImageUrlBuilder
import unnamed.ToastUtils
import unnamed.DimenUtils
import unnamed.RewardVideoBean
import app.util2.DialogUtils as DialogHelper
import li.etc.skyshare.tools.ShareTools
import unnamed.UiHelper
import unnamed.ShareParams
import unnamed.ShareBean
import com.velvoto.crucio.jsbridge.bean.PurchaseRequest
import com.velvoto.crucio.feature.pay.common.PayViewModel
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.ui.web.openSharePanel as openSharePanelWithImage
import unnamed.JsShareWXMiniProgramBean as WXMiniProgramBean
import unnamed.ShareContentFactory
import unnamed.JsonHolder
import unnamed.ApiConstantsHolder
import unnamed.ActivityLauncher
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.jsbridge.bean.ShareInfo
import android.os.Bundle
import kotlinx.serialization.json.jsonObject
import unnamed.UserAgentProvider

/**
 * Open so subclasses can override launchWeixinContract, goBack and the page callbacks. Every
 * launcher below is registered in a property initializer, so the presenter must be built while the
 * fragment can still register activity-result callbacks, which means during fragment creation.
 */
open class BaseWebViewPresenter(val fragment: Fragment) : JsBridgeHandler, DefaultLifecycleObserver {
    /**
     * Assigned only in createWebView. Any use before attachWebView throws
     * UninitializedPropertyAccessException, and that includes bridge replies, launcher results and
     * broadcasts.
     */
    lateinit var webView: WebView
    /**
     * The callbacks of the current file request, filled by the chrome client and cleared as soon
     * as a value is delivered, so each callback receives exactly one value.
     */
    private var singleFileCallback: ValueCallback<Uri>? = null
    private var multiFileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered with LocalBroadcastManager for ACTION_RELOAD in loadUrl and unregistered in
     * destroyWebView. A matching local broadcast reloads the current page.
     */
    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast that arrives after the parent FragmentManager has saved its state is
            // dropped and does not reload.
            if (fragment.parentFragmentManager.isStateSaved) {
                return
            }
            webView.reload()
        }
    }

    /**
     * The resume listener refreshes the page's user info first and then sends pageResume. The
     * pause listener only sends pagePause.
     */
    private val visibilityGate = VisibilityGate(
        resumeListener = {
            notifyUserInfoChanged()
            JsBridge.sendEvent(webView, "event.ui.pageResume")
        },
        pauseListener = {
            JsBridge.sendEvent(webView, "event.ui.pagePause")
        }
    )

    /**
     * Each DialogFragment attached to the parent manager counts as pending while it is resumed.
     * The page is therefore reported paused while a dialog is on top and resumed once the dialog
     * pauses. The observer removes itself when the dialog is destroyed.
     */
    private val dialogFragmentOnAttachListener = FragmentOnAttachListener { _, fragmentOnAttach ->
        if (fragmentOnAttach is DialogFragment) {
            fragmentOnAttach.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    visibilityGate.pushPending()
                }

                override fun onPause(owner: LifecycleOwner) {
                    visibilityGate.popPending()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    /**
     * Only a RESULT_OK login writes the app cookies into the current page's document through JS.
     * Any other result code is ignored, and no event is sent either way.
     */
    private val landingLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        syncJsCookies(webView.url)
    }

    /**
     * The host activity result is always set to OK, whatever the ad screen returns. The success
     * flag sent to the page still reflects whether the ad activity returned RESULT_OK.
     */
    private val adRewardLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        JsBridge.sendEventWith(
            webView,
            "event.action.ad.rewardVideoResult",
            JSON.toJSONString(SuccessResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    /**
     * Copies the bind screen's result code to the host activity, then reports success to the page
     * as true only for RESULT_OK.
     */
    private val mobileBindLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(it.resultCode)
        JsBridge.sendEventWith(
            webView,
            "event.action.mobileBindResult",
            JSON.toJSONString(SuccessResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    /**
     * Public, unlike the other launchers. It sends the same shareResult event that the
     * ShareCommonDialog fragment-result listener in loadUrl sends, so the page sees one event
     * shape from both share paths.
     */
    val shareLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(it.resultCode)
        JsBridge.sendEventWith(
            webView,
            "event.action.shareResult",
            JSON.toJSONString(SuccessResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    /**
     * Takes at most one URI from the returned intent. A cancelled or empty result gives null to
     * the single callback and a null array to the multi callback, and a picked file gives that URI
     * or a one-element array. Both callbacks are cleared afterward so the next chooser starts
     * fresh.
     */
    private val fileChooserLauncher =
        fragment.registerForActivityResult(StartActivityForResult()) { result ->
        val data = if (result.data != null) result.data.data else null
        val tmpFiles: Array<Uri>? = if (data != null) arrayOf(data) else null
        singleFileCallback?.onReceiveValue(data)
        multiFileCallback?.onReceiveValue(tmpFiles)
            singleFileCallback = null
            multiFileCallback = null
    }

    /**
     * Set by loadUrl and combined with the host check in isHybridPage.
     */
    private var hybridEnabled = false
    // 只有停留在 loadUrl 所加载页面的 host 上时才响应 jsbridge，跳转到的其他站点不行
    private var hybridHost: String? = null

    /**
     * Compares the host of the page currently shown, not the loaded URL. After the user follows a
     * link to another host this returns false even though hybridEnabled is still true. A null
     * current URL parses as an empty string, which has a null host.
     */
    private fun isHybridPage() = hybridEnabled && Uri.parse(webView.url ?: "").host == hybridHost

    private val contributeLauncher = fragment.registerForActivityResult(StartActivityForResult()) { result ->
        fragment.requireActivity().setResult(result.resultCode)
        JsBridge.sendEventWith(
            webView,
            "event.action.contributeCreateResult",
            JSON.toJSONString(SuccessResult(result.resultCode == Activity.RESULT_OK))
        )
    }

    companion object {
        /**
         * Any component in the process that sends this action through LocalBroadcastManager makes
         * every registered presenter reload its page.
         */
        private const val ACTION_RELOAD = "BaseWebViewPresenter.INTENT_ACTION_RELOAD"
    }

    /**
     * Creates the WebView in the container. When requested, it adds a back callback bound to the
     * fragment's lifecycle that walks the WebView history before leaving.
     */
    fun attachWebView(container: ViewGroup, enableBackPressed: Boolean) {
        createWebView(container)
        if (enableBackPressed) {
            fragment.requireActivity().onBackPressedDispatcher.addCallback(
                fragment,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            // The callback removes itself before goBack. The default goBack
                            // dispatches a back press again, and an enabled callback would catch
                            // that press and loop.
                            remove()
                            goBack()
                        }
                    }
                }
            )
        }
    }

    /**
     * The core choice must happen before the WebView is constructed, because forceSysWebView
     * affects views created afterward.
     */
    private fun createWebView(view: ViewGroup) {
        // Android 10 及以上且 TBS 版本低于 45114 时改用系统内核
        if (Build.VERSION.SDK_INT >= 29 && QbSdk.getTbsVersion(fragment.requireActivity()) < 45114) {
            QbSdk.forceSysWebView()
        }

        val x5WebViewVersion = QbSdk.getTbsVersion(view.context)
        val x5IsInstalled: Boolean = QbSdk.isX5Core()
        "Tbs 版本 $x5WebViewVersion,  X5 内核使用 = $x5IsInstalled "
        // Built with the activity found from the container's context, then added with -1 by -1
        // layout params, which is MATCH_PARENT in both directions.
        webView = WebView(UiHelper.findActivity(view.context))
        view.addView(webView, ViewGroup.LayoutParams(-1, -1))
        configureWebView(webView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            //关闭数据库
            setDatabaseEnabled(false)
            //启用js
            javaScriptEnabled = true
            //是否可以通过js打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            //设置UA
            userAgentString = UserAgentProvider.getInstance().getUserAgent()
            //设置内置缩放控件
            builtInZoomControls = false
            //允许读取文件
            allowFileAccess = true
            //支持dom缓存,html5的一种新型的缓存技术
            domStorageEnabled = true
            //启用地理定位
            setGeolocationEnabled(true)
            // Compatibility mode lets some http subresources load inside https pages instead of
            // blocking all of them.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Both clients route back into this presenter. The chrome client feeds console
            // messages to the bridge, and the page client decides how each navigation is handled.
            webView.webChromeClient = CustomChromeClient()
            webView.webViewClient = PageClient()
            // Downloads triggered by the page are handed to an external browsable ACTION_VIEW. If
            // no app can handle the intent, the exception is swallowed and nothing happens.
            webView.setDownloadListener { url, _, _, _, _ ->
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = Uri.parse(url)
                    })
                } catch (_: Exception) {
                }
            }
            // The ?. call skips this when the view returns no X5 extension.
            webView.x5WebViewExtension?.setScrollBarFadingEnabled(false)
        }
    }

    /**
     * The host and hybrid flag are recorded before loading, and cookies are synced so the first
     * request carries them. Each call also registers the reload receiver, the dialog attach
     * listener and the share result listener. The listener uses viewLifecycleOwner, so the
     * fragment's view must already exist.
     */
    fun loadUrl(url: String, isHybridEnable: Boolean) {
        "start url = $url"
        // 是否支持与js交互
        hybridEnabled = isHybridEnable
        // When the URL has no host this is null. isHybridPage then matches only pages whose
        // current URL also has no host.
        hybridHost = Uri.parse(url).host
        syncCookies(url)
        webView.loadUrl(url)
        webView.requestFocus()

        LocalBroadcastManager.getInstance(fragment.requireContext()).registerReceiver(
            reloadReceiver,
            IntentFilter(ACTION_RELOAD)
        )
        fragment.parentFragmentManager.addFragmentOnAttachListener(dialogFragmentOnAttachListener)
        // The share dialog returns its result code under bundle_extra_data. A missing key reads as
        // 0, which equals RESULT_CANCELED, so the page gets success false.
        fragment.parentFragmentManager.setFragmentResultListener(
            "ShareCommonDialog.Key",
            fragment.viewLifecycleOwner
        ) { _, result ->
            val resultCode = result.getInt("bundle_extra_data")
            fragment.requireActivity().setResult(resultCode)
            JsBridge.sendEventWith(
                webView,
                "event.action.shareResult",
                JSON.toJSONString(SuccessResult(resultCode == Activity.RESULT_OK))
            )
        }
    }

    /**
     * Children are removed and the view is detached from its parent before destroy. The listener
     * and receiver are removed afterward, and requireContext throws if the fragment is already
     * detached, so call this while it is attached.
     */
    fun destroyWebView() {
        webView.removeAllViews()
        DimenUtils.detachFromParent(webView)
        webView.destroy()
        fragment.parentFragmentManager.removeFragmentOnAttachListener(dialogFragmentOnAttachListener)
        LocalBroadcastManager.getInstance(fragment.requireContext()).unregisterReceiver(reloadReceiver)
    }

    /**
     * Does nothing by default. payContract calls it with the parsed product id and optional
     * extraData, so a subclass must override it for contract payment to do anything.
     */
    open fun launchWeixinContract(productId: String, productLaunch: String?) {}

    /**
     * Always reports success true, echoing the channel given by the caller.
     */
    fun onPaymentSuccess(channel: String) {
        // 通知 JS 支付结果
        JsBridge.sendEventWith(
            webView,
            "event.action.payResult",
            JSON.toJSONString(ChannelPayResult(true, channel))
        )
    }

    /**
     * Lifecycle changes only feed the gate. Events reach the page only when the combined state
     * actually flips.
     */
    override fun onResume(owner: LifecycleOwner) {
        visibilityGate.onResumed()
    }

    override fun onPause(owner: LifecycleOwner) {
        visibilityGate.onPaused()
    }

    /**
     * Replies with the AuthStore user serialized by fastjson, with no login check.
     * notifyUserInfoChanged, by contrast, does check login and host.
     */
    override fun getLoginUser(jsBridgeBean: JsBridgeMessage) {
        val userFormatCache = AuthStore.getOrCreate().user
        val result = JSON.toJSONString(userFormatCache)
        JsBridge.sendMessageWith(webView, jsBridgeBean.handlerId, result)
    }

    /**
     * The scale is the screen density, for example 3.0 on a device with three pixels per dp. The
     * image host comes from ApiUrl.Image.cachedHost, or from the first configured pattern, which
     * is then cached. An empty string is used when both are missing.
     */
    override fun getConstant(jsBridgeBean: JsBridgeMessage) {
        val imageScale = App.getContext().resources.displayMetrics.density
        val imageUrlPattern = ApiUrl.Image.cachedHost ?: ApiConstantsHolder.getConstants().imageUrlPattern.firstOrNull().also {
            ApiUrl.Image.cachedHost = it
        } ?: ""
        val screenshot = JsConstantBean(imageScale, imageUrlPattern, ApiUrl.Image.format)
        val result = JsonHolder.json.encodeToString(JsConstantBean.serializer(), screenshot)

        JsBridge.sendMessageWith(webView, jsBridgeBean.handlerId, result)
    }

    /**
     * The reply is sent before logout and finish so the page receives its answer. The app then
     * routes to the profile URI and closes the host activity.
     */
    override fun suicide(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        AuthStore.getOrCreate().logout()
        DeepLinkRouter.route(fragment.requireActivity(), CrucioUriRouter.CrucioUriBuilders.profileUri())
        fragment.requireActivity().finish()
    }

    /**
     * Parsing happens before the reply, so malformed data is reported through sendError with code
     * -1 instead of an acknowledgement. Data that parses to null is acknowledged, but no pay
     * dialog is shown.
     */
    override fun payV2(jsBridgeBean: JsBridgeMessage) {
        try {
            val paymentProduct = JSON.parseObject(jsBridgeBean.data, ProductPayInfo::class.java)
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            if (paymentProduct != null) {
                val payRequestParams = PayRequestParams.fromJsBridgeBean(paymentProduct)
                DialogHelper.showDialog(
                    PayDialog.newInstance(payRequestParams),
                    PayDialog::class.java,
                    fragment.parentFragmentManager,
                    false
                )
            }
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    /**
     * The reply only acknowledges the request. The page learns about a successful login through
     * cookies written by landingLauncher, not through this reply.
     */
    override fun login(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        landingLauncher.launch(LandingActivity.createIntent(fragment.requireContext()))
    }

    override fun mobileBind(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        mobileBindLauncher.launch(BindMobileActivity.createIntent(fragment.requireContext()))
    }

    /**
     * The raw data string is passed on unparsed. The bind result comes back through
     * onActivityResult and is sent as snsBindResult.
     */
    override fun snsBind(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        SNSBindActivity.startActivityForResult(fragment, param)
    }

    /**
     * A non-empty mini program path sends the share through shareToAppActivity in the view
     * lifecycle scope. Otherwise a share entity is built and AppShareActivity is launched through
     * shareLauncher. The reply goes out before parsing.
     */
    override fun share(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        val shareParams = JSON.parseObject(param, ShareInfo::class.java)
        val miniProgram = shareParams.wxMiniProgram
        val accessCode = miniProgram?.path
        // Marks the share as coming from jsbridge and carries the page's share type.
        val utmPair = ShareParams.toJson(null, null, "jsbridge", shareParams.type)

        if (!accessCode.isNullOrEmpty()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                shareToAppActivity(
                    ShareBean(shareParams.title.orEmpty(), shareParams.link.orEmpty(), shareParams.desc.orEmpty()),
                    WXMiniProgramBean(accessCode, miniProgram.thumbImage),
                    utmPair
                )
            }
            return
        }

        val shareEntity = ShareContentFactory.createFromUri(
            shareParams.type,
            shareParams.title,
            shareParams.desc,
            shareParams.link,
            Uri.EMPTY,
            utmPair,
            false
        )
        shareLauncher.launch(AppShareActivity.createIntent(fragment.requireContext(), shareEntity))
    }

    /**
     * Only acknowledges the request and shows the service exception toast. No user card is opened.
     */
    override fun showLiveUserCard(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        ToastUtils.showRes(R.string.service_exception)
    }

    /**
     * Reads url and file_name from the data, falling back to the current time in milliseconds as
     * the name. The request is acknowledged only after parsing succeeds. The file is queued into
     * the public Downloads directory, with a notification that stays visible after completion.
     */
    override fun download(jsBridgeBean: JsBridgeMessage) {
        try {
            val json = JSON.parseObject(jsBridgeBean.data)
            val downloadUrl = json.getString("url")
            var fileName = json.getString("file_name")

            if (fileName == null) {
                fileName = System.currentTimeMillis().toString()
            }
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            val appContext = App.getContext()
            val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(downloadUrl))
            request.setTitle(appContext.getString(R.string.app_name))
            request.setDescription(fileName)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            //允许媒体扫描
            request.allowScanningByMediaScanner()
            downloadManager.enqueue(request)

            ToastUtils.show("开始下载，请在通知栏里查看")
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    /**
     * Empty or null data is acknowledged and ignored. Otherwise the text of the parsed toast is
     * shown.
     */
    override fun showToasts(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        if (!param.isNullOrEmpty()) {
            val toast = JSON.parseObject(param, ToastInfo::class.java)
            ToastUtils.show(toast.text)
        }
    }

    /**
     * The whole payload is stored as one string under a single key, replacing any earlier value.
     * Empty or null data deletes the key. getUserDefaults returns the stored string unchanged.
     */
    override fun setUserDefaults(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        if (param.isNullOrEmpty()) {
            MmkvSettings.remove("JS_USER_DEFAULTS")
        } else {
            MmkvSettings.putString("JS_USER_DEFAULTS", param)
        }
    }

    override fun getUserDefaults(jsBridgeBean: JsBridgeMessage) {
        val str = MmkvSettings.getString("JS_USER_DEFAULTS")
        JsBridge.sendMessageWith(webView, jsBridgeBean.handlerId, str)
    }

    /**
     * The PayViewModel is scoped to the host activity, so the pay flow is shared with that
     * activity rather than tied to this fragment. Parse failures are reported with sendError
     * instead of a reply.
     */
    override fun payV3(jsBridgeBean: JsBridgeMessage) {
        try {
            val purchaseRequest = JSON.parseObject(jsBridgeBean.data, PurchaseRequest::class.java)
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            ViewModelProvider(fragment.requireActivity())[PayViewModel::class.java]
                .launchPay(purchaseRequest.channel, purchaseRequest.productUuid, purchaseRequest.extraData)
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    /**
     * Decoded with kotlinx serialization. A decode failure is reported through sendError and the
     * ad screen is not started.
     */
    override fun requestRewardVideo(jsBridgeBean: JsBridgeMessage) {
        try {
            val rewardVideo = JsonHolder.json.decodeFromString(RewardVideoBean.serializer(), jsBridgeBean.data)
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            adRewardLauncher.launch(AdRewardVideoActivity.createIntent(fragment.requireContext(), rewardVideo))
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    /**
     * Handles the two request codes used for bridge-started screens. In both cases the host
     * activity result is always set, but the page event is sent only when the returned intent is
     * non-null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { // 处理 jsbridge 请求的 startActivityForResult
        when (requestCode) {
            73 -> {
                fragment.requireActivity().setResult(resultCode)
                if (data != null) {
                    JsBridge.sendEventWith(
                        webView,
                        "event.action.snsBindResult",
                        JSON.toJSONString(MessageResult(resultCode == Activity.RESULT_OK, data.getStringExtra("bundle_text")))
                    )
                }
            }

            74 -> {
                fragment.requireActivity().setResult(resultCode)
                if (data != null) {
                    JsBridge.sendEventWith(
                        webView,
                        "event.action.writeNewStory",
                        JSON.toJSONString(UgcStoryParams(data.getStringExtra("bundle_story_uuid")))
                    )
                }
            }
        }
    }

    /**
     * Tracks at most one fullscreen custom view and its callback, so a new one can replace the old
     * one.
     */
    private inner class CustomChromeClient : WebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        //监听网页console的log
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = isHybridPage() && JsBridge.handleUrl(
            consoleMessage.message(),
            this@BaseWebViewPresenter
        )

        //加载进度变化的回调
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            this@BaseWebViewPresenter.onProgressChanged(view, newProgress)
        }

        /**
         * Tells the WebView the view is hidden, then detaches and forgets it so a later show
         * starts from a clean state.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            DimenUtils.detachFromParent(customView)
            customView = null
        }

        /**
         * Any previous custom view is hidden and detached first. The new view is then added full
         * size to the activity's decor view. If no activity or window is found, the view is still
         * remembered but not shown.
         */
        override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            DimenUtils.detachFromParent(customView)
            customView = null
            val activity = UiHelper.findActivity(webView.context)
            activity?.window?.let {
                val decorView = it.decorView
                if (decorView is ViewGroup) {
                    decorView.addView(view, ViewGroup.LayoutParams(-1, -1))
                }
            }
            customView = view
            customViewCallback = callback
        }

        /**
         * The dialog cannot be cancelled, so the only way out confirms the JsResult. Returning
         * true tells the WebView the alert was handled here.
         */
        override fun onJsAlert(webview: WebView, url: String, message: String, jsResult: JsResult): Boolean {
            AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.app_i_know) { _, _ -> jsResult.confirm() }
                .setCancelable(false).show()
            return true
        }

        //js 确认框的监听
        override fun onJsConfirm(webview: WebView, url: String, message: String, jsResult: JsResult): Boolean {
            AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.app_i_know) { _, _ -> jsResult.confirm() }
                .setNegativeButton(R.string.app_cancel) { _, _ -> jsResult.cancel() }
                .setCancelable(false)
                .show()
            return true
        }

        /**
         * On OK, all requested resources are granted together. Cancel denies the whole request,
         * and there is no partial grant.
         */
        override fun onPermissionRequest(permissionRequest: PermissionRequest) {
            // 经用户确认后授予WebView访问权限
            AppAlertDialog.AlertBuilder(fragment.requireActivity())
                .setMessage("${permissionRequest.origin} 请求使用：${permissionRequest.resources.joinToString()}")
                .setPositiveButton(R.string.ok) { _, _ -> permissionRequest.grant(permissionRequest.resources) }
                .setNegativeButton(R.string.cancel) { _, _ -> permissionRequest.deny() }
                .setCancelable(false)
                .show()
        }

        /**
         * Used by the older single-file API. The callback is stored before launching so the
         * chooser result can reach it.
         */
        override fun openFileChooser(uploadMsgs: ValueCallback<Uri>, acceptType: String, capture: String?) {
            this@BaseWebViewPresenter.singleFileCallback = uploadMsgs
            launchFileChooser()
        }

        /**
         * Returning true claims the request. The callback is then answered from
         * fileChooserLauncher or from the failure path in launchFileChooser.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            this@BaseWebViewPresenter.multiFileCallback = filePathCallback
            launchFileChooser()
            return true
        }
    }

    private inner class PageClient : WebViewClient() {

        /**
         * Every SSL error cancels the load, and there is no prompt to proceed.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            handler.cancel()
        }

        //页面开始加载时调用
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@BaseWebViewPresenter.onPageStarted(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.requestFocus()
            this@BaseWebViewPresenter.onPageFinished(view, url)
        }

        /**
         * http and https load inside the WebView after the app cookies are resynced. The crucio
         * scheme goes to the in-app router. Every other scheme, such as tel, or a URL with no
         * scheme, is opened externally and not loaded here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> {
                    syncCookies(url)
                    return false
                }

                "crucio" -> {
                    DeepLinkRouter.route(fragment.requireActivity(), uri)
                    return true
                }
            }

            openExternalUri(uri)
            return true
        }

        /**
         * An exception, for example when no app handles the scheme, is logged and shown as a
         * not-supported toast.
         */
        private fun openExternalUri(uri: Uri) {
            // 不能识别的 URI 交给系统处理
            try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showRes(R.string.not_support_uri)
            }
        }
    }

    /**
     * Combines resume state with a count of overlaying dialogs and calls a listener only when the
     * combined visibility changes. Visible means resumed with no pending dialogs.
     */
    class VisibilityGate(
        private val resumeListener: () -> Unit,
        private val pauseListener: () -> Unit
    ) {
        private var visible = false
        private var resumed = false
        private var pendingAcks = 0

        fun pushPending() {
            pendingAcks++
            dispatch()
        }

        fun popPending() {
            pendingAcks--
            dispatch()
        }

        fun onPaused() {
            resumed = false
            dispatch()
        }

        fun onResumed() {
            resumed = true
            dispatch()
        }

        /**
         * Edges only, shown by a trace. The page starts resumed with count 0, giving visible true
         * and one resume call. A dialog resumes and the count becomes 1, giving one pause call.
         * The dialog pauses and the count returns to 0, giving one resume call. Repeated calls
         * with the same state fire nothing.
         */
        private fun dispatch() {
            if (!visible && resumed && pendingAcks == 0) {
                visible = true
                resumeListener()
            } else if (visible && (!resumed || pendingAcks > 0)) {
                visible = false
                pauseListener()
            }
        }
    }

    private fun notifyUserInfoChanged() {
        // User data is sent only when the user is logged in and the page is on the hybrid host. In
        // every other case the event carries null.
        val data = if (AuthStore.getOrCreate().isLoggedIn && isHybridPage()) JSON.toJSONString(AuthStore.getOrCreate().user) else null
        JsBridge.sendEventWith(this.webView, "event.user.infoChanged", data)
    }

    /**
     * When productId is missing, requireNotNull throws inside the try, so the page gets an error
     * instead of a reply. When the data parses to null, the request is acknowledged and nothing is
     * launched.
     */
    override fun payContract(jsBridgeBean: JsBridgeMessage) {
        try {
            val json = JSON.parseObject(jsBridgeBean.data)
            val productId = json?.let { requireNotNull(it.getString("productId")) }
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            if (json != null && productId != null) {
                launchWeixinContract(productId, json.getString("extraData"))
            }
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    override fun refreshUserInfo(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        WorkerManager.execute(UpdateLoginProfileWorker())
    }

    /**
     * The hints are decoded and then re-encoded before being passed under bundle_json to
     * ContributeSubmitFragment, which ActivityLauncher hosts. The outcome comes back as
     * contributeCreateResult.
     */
    override fun createContribution(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val hints = JsonHolder.json.decodeFromString(JsContributeBean.serializer(), jsBridgeBean.data)
        contributeLauncher.launch(ActivityLauncher.createIntent(
            fragment.requireContext(),
            ContributeSubmitFragment::class.java.name,
            BaseActivity.createDefaultArgs(),
            Bundle().apply { putString("bundle_json", JsonHolder.json.encodeToString(JsContributeBean.serializer(), hints)) }
        ))
    }

    /**
     * A non-empty collection id opens CommonJumpActivity directly. Otherwise the publisher dialog
     * is shown so the user can choose what to write.
     */
    override fun writeNewStory(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val collectionParams = JSON.parseObject(jsBridgeBean.data, UgcCollectionParams::class.java)
        val ugcCollectionUuid = collectionParams.ugcCollectionId
        if (!ugcCollectionUuid.isNullOrEmpty()) {
            CommonJumpActivity.start(fragment.requireActivity(), ugcCollectionUuid)
            return
        }
        DialogHelper.showDialog(
            PublisherDialog.newInstance(false),
            PublisherDialog::class.java,
            fragment.parentFragmentManager,
            false
        )
    }

    /**
     * Any mini program object, even one with an empty path, takes the image share panel path.
     * Otherwise ShareCommonDialog is shown, and its result reaches the page through the
     * fragment-result listener registered in loadUrl.
     */
    override fun openSharePanel(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        val shareParams = JSON.parseObject(param, ShareInfo::class.java)
        val miniProgram = shareParams.wxMiniProgram
        if (miniProgram != null) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                openSharePanelWithImage(
                    ShareBean(shareParams.title.orEmpty(), shareParams.link.orEmpty(), shareParams.desc.orEmpty()),
                    WXMiniProgramBean(miniProgram.path.orEmpty(), miniProgram.thumbImage)
                )
            }
            return
        }
        DialogHelper.showDialog(
            ShareCommonDialog.newInstance(shareParams.title, shareParams.link, shareParams.desc, null, null),
            ShareCommonDialog::class.java,
            fragment.parentFragmentManager,
            false
        )
    }

    /**
     * Unlike most handlers, this method sends no reply itself. The request runs in the view
     * lifecycle scope and is cancelled when the view is destroyed.
     */
    override fun netRequest(jsBridgeBean: JsBridgeMessage) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            executeNetRequest(jsBridgeBean, this@BaseWebViewPresenter)
        }
    }

    /**
     * Replies first, then uses goBack, which subclasses may override.
     */
    override fun navigatorBack(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        goBack()
    }

    /**
     * Only starts the balance worker. The page gets an acknowledgement, not the new balance.
     */
    override fun refreshUserBalance(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        WorkerManager.execute(ProfileBalanceWorker())
    }

    /**
     * Only acknowledges the request and shows the service exception toast.
     */
    override fun writeNewVideoStory(jsBridgeBean: JsBridgeMessage) {
        JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
        ToastUtils.showRes(R.string.service_exception)
    }

    /**
     * A null or empty properties string gives null properties. Otherwise the string is parsed into
     * a JsonObject, and a parse failure is reported through sendError.
     */
    override fun trackEvent(jsBridgeBean: JsBridgeMessage) { // 前端数据上报
        try {
            val data = JSON.parseObject(jsBridgeBean.data, TrackEvent::class.java)
            JsBridge.sendMessage(webView, jsBridgeBean.handlerId)
            if (data != null) {
                AdSdkHolder.getInstance().trackEvent(
                    data.event,
                    data.properties?.takeIf { it.isNotEmpty() }?.let { JsonHolder.json.parseToJsonElement(it).jsonObject }
                )
            }
        } catch (e: Exception) {
            JsBridge.sendError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    /**
     * Empty hooks that PageClient and CustomChromeClient call after their own handling.
     */
    open fun onPageFinished(view: WebView, url: String) {}
    open fun onPageStarted(view: WebView, url: String) {}
    open fun onProgressChanged(view: WebView, newProgress: Int) {}

    /**
     * By default this dispatches a normal back press, which reaches any enabled back callbacks,
     * including the one added in attachWebView.
     */
    open fun goBack() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Opens a chooser for any openable content type. If launching throws, both pending callbacks
     * receive null and are cleared, so the page is not left waiting.
     */
    private fun launchFileChooser() {
        try {
            fileChooserLauncher.launch(Intent.createChooser(
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                },
                "文件选取"
            ))
        } catch (e: Exception) {
            ToastUtils.show("无法选取文件")
            singleFileCallback?.onReceiveValue(null)
            multiFileCallback?.onReceiveValue(null)
            singleFileCallback = null
            multiFileCallback = null
        }
    }

    /**
     * URLs that okhttp cannot parse as http or https are skipped. Otherwise the X5 or system
     * cookie manager is picked to match the active core.
     */
    private fun syncCookies(url: String?) {
        // 将 app 的 cookie 同步到 WebView 的 CookieManager
        if (url.isNullOrEmpty()) {
            return
        }
        val httpUrl = url.toHttpUrlOrNull() ?: return
        val cookieList = Base64Crypto.getInstance(App.getContext()).loadForRequest(httpUrl)
        if (QbSdk.isX5Core()) {
            val x5CookieManager = CookieManager.getInstance()
            x5CookieManager.setAcceptCookie(true)
            // Session cookies are cleared before writing the current set. The completion callback
            // is ignored.
            x5CookieManager.removeSessionCookies { _ -> }
            cookieList.forEach {
                // Each cookie is written as one header string. A cookie a with value 1, domain d
                // and path / becomes a=1; domain=d; path=/.
                x5CookieManager.setCookie(it.domain, "${it.name}=${it.value}; domain=${it.domain}; path=${it.path}")
            }

            // Flushing persists the written cookies so later requests and new WebViews see them.
            x5CookieManager.flush()
        } else {
            val systemManager = android.webkit.CookieManager.getInstance()
            systemManager.setAcceptCookie(true)
            systemManager.removeSessionCookies { _ -> }
            cookieList.forEach {
                systemManager.setCookie(it.domain, "${it.name}=${it.value}; domain=${it.domain}; path=${it.path}")
            }
            systemManager.flush()
        }
    }

    /**
     * Writes the app cookies into the live page through document.cookie. This reaches a page that
     * is already loaded, which syncCookies alone does not.
     */
    private fun syncJsCookies(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        val httpUrl = url.toHttpUrlOrNull() ?: return

        val cookieList = Base64Crypto.getInstance(App.getContext()).loadForRequest(httpUrl)
        val sb = StringBuilder()
        cookieList.forEach {
            // One JS statement per cookie, concatenated. Two cookies produce two document.cookie
            // assignments, run in order.
            sb.append("document.cookie=\"${it.name}=${it.value}; path=${it.path}; domain=${it.domain}\";")
        }

        // Nothing is evaluated when there are no cookies for the URL.
        if (sb.isEmpty()) {
            return
        }

        val rs = sb.toString()

        JsBridge.evaluate(webView, rs)
    }
}
