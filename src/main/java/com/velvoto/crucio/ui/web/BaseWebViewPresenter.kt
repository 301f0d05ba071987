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
import com.velvoto.crucio.jsbridge.bean.ContributeHints
import com.velvoto.crucio.jsbridge.bean.JsBridgeCall
import com.velvoto.crucio.jsbridge.bean.PayResult
import com.velvoto.crucio.jsbridge.bean.PaymentProduct
import com.velvoto.crucio.jsbridge.bean.ResultMessage
import com.velvoto.crucio.jsbridge.bean.ScreenshotConfig
import com.velvoto.crucio.jsbridge.bean.SimpleResult
import com.velvoto.crucio.jsbridge.bean.ToastParams
import com.velvoto.crucio.jsbridge.bean.TrackEvent
import com.velvoto.crucio.jsbridge.bean.UgcCollectionPublishParams
import com.velvoto.crucio.jsbridge.bean.UgcStoryParams
import com.velvoto.crucio.service.ProfileBalanceWorker
import com.velvoto.crucio.service.UpdateLoginProfileWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.ui.login.BindMobileActivity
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
import jsbridge.JsBridge
import app.jsbridge.JsBridgeHandler
import app.analytics.EventTracker
import app.image.ImageUrlBuilder
import unnamed.ToastUtils
import share.ShareUrlBuilder
import unnamed.DimenUtils
import ad.RewardVideo
import app.util2.DialogUtils as DialogHelper
import li.etc.skyshare.tools.ShareTools
import com.talnobex.common.utils.AppUtils
import unnamed.ShareParams
import unnamed.UserAgentProvider

open class BaseWebViewPresenter(val fragment: Fragment) : JsBridgeHandler, DefaultLifecycleObserver {
    lateinit var webView: WebView
    private var singleFileCallback: ValueCallback<Uri>? = null
    private var multiFileCallback: ValueCallback<Array<Uri>>? = null

    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (fragment.parentFragmentManager.isStateSaved) {
                return
            }
            webView.reload()
        }
    }

    private val visibilityGate = VisibilityGate(
        resumeListener = {
            notifyUserInfoChanged()
            JsBridge.dispatchEvent(webView, "event.ui.pageResume")
        },
        pauseListener = {
            JsBridge.dispatchEvent(webView, "event.ui.pagePause")
        }
    )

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

    private val landingLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        syncJsCookies(webView.url)
    }

    private val adRewardLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        JsBridge.dispatchEventWithData(
            webView,
            "event.action.ad.rewardVideoResult",
            JSON.toJSONString(SimpleResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    private val mobileBindLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(it.resultCode)
        JsBridge.dispatchEventWithData(
            webView,
            "event.action.mobileBindResult",
            JSON.toJSONString(SimpleResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    val shareLauncher = fragment.registerForActivityResult(StartActivityForResult()) {
        fragment.requireActivity().setResult(it.resultCode)
        JsBridge.dispatchEventWithData(
            webView,
            "event.action.shareResult",
            JSON.toJSONString(SimpleResult(it.resultCode == Activity.RESULT_OK))
        )
    }

    private val fileChooserLauncher =
        fragment.registerForActivityResult(StartActivityForResult()) { result ->
        val data = if (result.data != null) result.data!!.data else null
        val tmpFiles: Array<Uri>? = if (data != null) arrayOf(data) else null
        singleFileCallback?.onReceiveValue(data)
        multiFileCallback?.onReceiveValue(tmpFiles)
            singleFileCallback = null
            multiFileCallback = null
    }

    private var hybridEnabled = false

    private val contributeLauncher = fragment.registerForActivityResult(StartActivityForResult()) { result ->
        fragment.requireActivity().setResult(result.resultCode)
        JsBridge.dispatchEventWithData(
            webView,
            "event.action.contributeCreateResult",
            JSON.toJSONString(SimpleResult(result.resultCode == Activity.RESULT_OK))
        )
    }

    companion object {
        private const val ACTION_RELOAD = "BaseWebViewPresenter.INTENT_ACTION_RELOAD"
    }

    fun attachTo(container: ViewGroup, enableBackPressed: Boolean) {
        createWebView(container)
        if (enableBackPressed) {
            fragment.requireActivity().onBackPressedDispatcher.addCallback(
                fragment,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (webView.canGoBack()) {
                            webView.goBack()
                        } else {
                            remove()
                            goBack()
                        }
                    }
                }
            )
        }
    }

    private fun createWebView(view: ViewGroup) {
        // Android 10 及以上且 TBS 版本低于 45114 时改用系统内核
        if (Build.VERSION.SDK_INT >= 29 && QbSdk.getTbsVersion(fragment.requireActivity()) < 45114) {
            QbSdk.forceSysWebView()
        }

        val x5WebViewVersion = QbSdk.getTbsVersion(view.context)
        val x5IsInstalled: Boolean = QbSdk.isX5Core()
        "Tbs 版本 $x5WebViewVersion,  X5 内核使用 = $x5IsInstalled "
        webView = WebView(AppUtils.findActivity(view.context))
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
            userAgentString = UserAgentProvider.getInstance().cachedUserAgent
            //设置内置缩放控件
            builtInZoomControls = false
            //允许读取文件
            allowFileAccess = true
            //支持dom缓存,html5的一种新型的缓存技术
            domStorageEnabled = true
            //启用地理定位
            setGeolocationEnabled(true)
            mixedContentMode = 0

            webView.webChromeClient = CustomChromeClient()
            webView.webViewClient = PageClient()
            webView.setDownloadListener { url, _, _, _, _ ->
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        data = Uri.parse(url)
                    })
                } catch (_: Exception) {
                }
            }
            webView.x5WebViewExtension?.setScrollBarFadingEnabled(false)
        }
    }

    fun loadPage(url: String, isHybridEnable: Boolean) {
        "start url = $url"
        // 是否支持与js交互
        hybridEnabled = isHybridEnable
        syncCookies(url)
        webView.loadUrl(url)
        webView.requestFocus()

        LocalBroadcastManager.getInstance(fragment.requireContext()).registerReceiver(
            reloadReceiver,
            IntentFilter(ACTION_RELOAD)
        )
        fragment.parentFragmentManager.addFragmentOnAttachListener(dialogFragmentOnAttachListener)
        fragment.parentFragmentManager.setFragmentResultListener(
            "ShareCommonDialog.Key",
            fragment.viewLifecycleOwner
        ) { _, result ->
            val resultCode = result.getInt("bundle_extra_data")
            fragment.requireActivity().setResult(resultCode)
            JsBridge.dispatchEventWithData(
                webView,
                "event.action.shareResult",
                JSON.toJSONString(SimpleResult(resultCode == Activity.RESULT_OK))
            )
        }
    }

    fun release() {
        webView.removeAllViews()
        DimenUtils.detachFromParent(webView)
        webView.destroy()
        fragment.parentFragmentManager.removeFragmentOnAttachListener(dialogFragmentOnAttachListener)
        LocalBroadcastManager.getInstance(fragment.requireContext()).unregisterReceiver(reloadReceiver)
    }

    open fun onPurchase(productId: String, extraData: String?) {}

    fun notifyPayResult(channel: String) {
        // 通知 JS 支付结果
        JsBridge.dispatchEventWithData(
            webView,
            "event.action.payResult",
            JSON.toJSONString(PayResult(success = true, channel = channel))
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        visibilityGate.onResumed()
    }

    override fun onPause(owner: LifecycleOwner) {
        visibilityGate.onPaused()
    }

    override fun getUserInfo(jsBridgeBean: JsBridgeCall) {
        val userFormatCache = AuthStore.getOrCreate().user
        val result = JSON.toJSONString(userFormatCache)
        JsBridge.respond(webView, jsBridgeBean.handlerId, result)
    }

    override fun getDeviceInfo(jsBridgeBean: JsBridgeCall) {
        val imageUrlHelper = ImageUrlBuilder
        val imageScale = App.getContext().resources.displayMetrics.density
        val imageQuality = imageUrlHelper.cachedFormat
        val imageFormat = imageUrlHelper.defaultFormat
        val screenshot = ScreenshotConfig(imageScale, imageQuality, imageFormat)
        val result = JSON.toJSONString(screenshot)

        JsBridge.respond(webView, jsBridgeBean.handlerId, result)
    }

    override fun logout(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        AuthStore.getOrCreate().logout()
        DeepLinkRouter.route(fragment.requireActivity(), CrucioUriRouter.CrucioUriBuilders.profileUri())
        fragment.requireActivity().finish()
    }

    override fun openPayDialog(jsBridgeBean: JsBridgeCall) {
        try {
            val paymentProduct = JSON.parseObject(jsBridgeBean.data, PaymentProduct::class.java)
            JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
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
            JsBridge.respondError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    override fun openLanding(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        landingLauncher.launch(LandingActivity.createIntent(fragment.requireContext()))
    }

    override fun openBindMobile(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        mobileBindLauncher.launch(BindMobileActivity.createIntent(fragment.requireContext()))
    }

    override fun openSnsBind(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        SNSBindActivity.startActivityForResult(fragment, param)
    }

    override fun jsActionShare(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        val shareParams = JSON.parseObject(param, ShareParams::class.java)
        val miniProgram = shareParams.miniProgram
        val accessCode = miniProgram?.path
        val utmPair = ShareUrlBuilder.build(null, null, "jsbridge", shareParams.type)

        if (!accessCode.isNullOrEmpty()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                shareMiniProgram(miniProgram, shareParams, utmPair, this@BaseWebViewPresenter)
            }
            return
        }

        val shareEntity = ShareTools.createShareEntity(
            type = shareParams.type,
            title = shareParams.title,
            desc = shareParams.desc,
            link = shareParams.link,
            thumb = Uri.EMPTY,
            utmPair = utmPair
        )
        shareLauncher.launch(AppShareActivity.createIntent(fragment.requireContext(), shareEntity))
    }

    override fun showLoadError(jsBridgeBean: JsBridgeCall) {
        ToastUtils.showRes(R.string.service_exception)
    }

    override fun downloadFile(jsBridgeBean: JsBridgeCall) {
        try {
            val json = JSON.parseObject(jsBridgeBean.data)
            val downloadUrl = json.getString("url")
            var fileName = json.getString("file_name")

            if (fileName == null) {
                fileName = System.currentTimeMillis().toString()
            }
            JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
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
            JsBridge.respondError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    override fun showToastMessage(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        if (!param.isNullOrEmpty()) {
            val toast = JSON.parseObject(param, ToastParams::class.java)
            ToastUtils.show(toast.text)
        }
    }

    override fun saveUserDefaults(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        if (param.isNullOrEmpty()) {
            MmkvSettings.remove("JS_USER_DEFAULTS")
        } else {
            MmkvSettings.putString("JS_USER_DEFAULTS", param)
        }
    }

    override fun getUserDefaults(jsBridgeBean: JsBridgeCall) {
        val str = MmkvSettings.getString("JS_USER_DEFAULTS")
        JsBridge.respond(webView, jsBridgeBean.handlerId, str)
    }

    override fun openAdReward(jsBridgeBean: JsBridgeCall) {
        try {
            val rewardVideo = JSON.parseObject(jsBridgeBean.data, RewardVideo::class.java)
            JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
            adRewardLauncher.launch(AdRewardVideoActivity.createIntent(fragment.requireContext(), rewardVideo))
        } catch (e: Exception) {
            JsBridge.respondError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { // 处理 jsbridge 请求的 startActivityForResult
        when (requestCode) {
            73 -> {
                fragment.requireActivity().setResult(resultCode)
                if (data != null) {
                    JsBridge.dispatchEventWithData(
                        webView,
                        "event.action.snsBindResult",
                        JSON.toJSONString(ResultMessage(resultCode == Activity.RESULT_OK, data.getStringExtra("bundle_text")))
                    )
                }
            }

            74 -> {
                fragment.requireActivity().setResult(resultCode)
                if (data != null) {
                    JsBridge.dispatchEventWithData(
                        webView,
                        "event.action.writeNewStory",
                        JSON.toJSONString(UgcStoryParams(data.getStringExtra("bundle_story_uuid")))
                    )
                }
            }
        }
    }

    private inner class CustomChromeClient : WebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        //监听网页console的log
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = hybridEnabled && JsBridge.handleConsoleMessage(
            consoleMessage.message(),
            this@BaseWebViewPresenter
        )

        //加载进度变化的回调
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            onProgressUpdated(view, newProgress)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            DimenUtils.detachFromParent(customView)
            customView = null
        }

        override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            DimenUtils.detachFromParent(customView)
            customView = null
            val activity = AppUtils.findActivity(webView.context)
            activity?.window?.let {
                val decorView = it.decorView
                if (decorView is ViewGroup) {
                    decorView.addView(view, ViewGroup.LayoutParams(-1, -1))
                }
            }
            customView = view
            customViewCallback = callback
        }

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

        override fun onPermissionRequest(permissionRequest: PermissionRequest) {
            // 授予WebView访问权限
            permissionRequest.grant(permissionRequest.resources)
        }

        override fun openFileChooser(uploadMsgs: ValueCallback<Uri>, acceptType: String, capture: String?) {
            this@BaseWebViewPresenter.singleFileCallback = uploadMsgs
            launchFileChooser()
        }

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

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            handler.cancel()
        }

        //页面开始加载时调用
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onPageStarted2(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.requestFocus()
            onPageLoaded(view, url)
        }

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
        val data = if (AuthStore.getOrCreate().isLoggedIn) JSON.toJSONString(AuthStore.getOrCreate().user) else null
        JsBridge.dispatchEventWithData(this.webView, "event.user.infoChanged", data)
    }

    override fun startPurchase(jsBridgeBean: JsBridgeCall) {
        try {
            val json = JSON.parseObject(jsBridgeBean.data)
            JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
            if (json != null) {
                onPurchase(productId = requireNotNull(json.getString("productId")), extraData = json.getString("extraData"))
            }
        } catch (e: Exception) {
            JsBridge.respondError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    override fun refreshProfile(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        WorkerManager.enqueue(UpdateLoginProfileWorker())
    }

    override fun openContribute(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val hints = JSON.parseObject(jsBridgeBean.data, ContributeHints::class.java)
        contributeLauncher.launch(ContributeSubmitFragment.createIntent(fragment.requireContext(), hints))
    }

    override fun openPublisher(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val collectionParams = JSON.parseObject(jsBridgeBean.data, UgcCollectionPublishParams::class.java)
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

    override fun jsActionOpenSharePanel(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        val param = jsBridgeBean.data
        val shareParams = JSON.parseObject(param, ShareParams::class.java)
        val miniProgram = shareParams.miniProgram
        if (miniProgram != null) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                openMiniProgramSharePanel(miniProgram, shareParams, this@BaseWebViewPresenter)
            }
            return
        }
        DialogHelper.showDialog(
            ShareCommonDialog.newInstance(shareParams.title, shareParams.desc, shareParams.link),
            ShareCommonDialog::class.java,
            fragment.parentFragmentManager,
            false
        )
    }

    override fun jsNetRequest(jsBridgeBean: JsBridgeCall) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            executeNetRequest(jsBridgeBean, this@BaseWebViewPresenter)
        }
    }

    override fun closePage(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        goBack()
    }

    override fun refreshBalance(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        WorkerManager.enqueue(ProfileBalanceWorker())
    }

    override fun showErrorToast(jsBridgeBean: JsBridgeCall) {
        JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
        ToastUtils.showRes(R.string.service_exception)
    }

    override fun handleEcAction(jsBridgeBean: JsBridgeCall) { // 前端数据上报
        try {
            val data = JSON.parseObject(jsBridgeBean.data, TrackEvent::class.java)
            JsBridge.acknowledge(webView, jsBridgeBean.handlerId)
            if (data != null) {
                EventTracker.track(data.event, data.properties)
            }
        } catch (e: Exception) {
            JsBridge.respondError(webView, jsBridgeBean.handlerId, e.message, -1)
            e.printStackTrace()
        }
    }

    open fun onPageLoaded(view: WebView, url: String) {}
    open fun onPageStarted2(view: WebView, url: String) {}
    open fun onProgressUpdated(view: WebView, newProgress: Int) {}

    open fun goBack() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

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
        }
    }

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
            x5CookieManager.removeSessionCookies { _ -> }
            cookieList.forEach {
                x5CookieManager.setCookie(it.domain, "${it.name}=${it.value}; domain=${it.domain}; path=${it.path}")
            }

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

    private fun syncJsCookies(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        val httpUrl = url.toHttpUrlOrNull() ?: return

        val cookieList = Base64Crypto.getInstance(App.getContext()).loadForRequest(httpUrl)
        val sb = StringBuilder()
        cookieList.forEach {
            sb.append("document.cookie=\"${it.name}=${it.value}; path=${it.path}; domain=${it.domain}\";")
        }

        if (sb.isEmpty()) {
            return
        }

        val rs = sb.toString()

        JsBridge.evaluateScript(webView, rs)
    }
}
