package com.velvoto.crucio.feature.web

import android.animation.ObjectAnimator
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentWebview2Binding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pay.common.PayViewModel
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity
import com.velvoto.crucio.feature.share.AppShareActivity
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import li.etc.lifecycle.collectWithLifecycle
import unnamed.DialogUtil
import unnamed.ImageUploadResult
import unnamed.NetRequestError
import unnamed.NetRequestSuccess
import unnamed.NetResult
import unnamed.ShareDialogReady
import unnamed.ShareReady
import unnamed.ViewBindingDelegates
import unnamed.WebEngineClient
import unnamed.WebView2ChromeClient
import unnamed.WebView2EngineHost
import unnamed.WebViewJsBridge

/**
 * A web page run by a WebView2Engine: the page's url and hybrid flag come from
 * WebView2ViewModel.createArguments. Hybrid pages get the JS bridge and draw their own header, so
 * the native toolbar is hidden for them.
 */
open class WebView2Fragment : BaseFragment(R.layout.fragment_webview2) {
    val binding: FragmentWebview2Binding by ViewBindingDelegates.viewBinding(this, FragmentWebview2Binding::bind)

    val viewModel: WebView2ViewModel by viewModels()
    val payViewModel: PayViewModel by activityViewModels()

    lateinit var engine: WebView2Engine
    private var currentProgress = 0

    /** What the engine and its clients hold; they reach this fragment through it. */
    inner class FragmentHost : WebView2EngineHost {
        val fragment: WebView2Fragment
            get() = this@WebView2Fragment
    }

    // Order payments started by the page (action.pay.v3); the outcome goes back as payResult.
    private val walletLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        engine.sendResult("wallet", it.resultCode == Activity.RESULT_OK)
    }
    private val weixinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        engine.sendResult("weixin", it.resultCode == Activity.RESULT_OK)
    }
    private val qpayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        engine.sendResult("qpay", it.resultCode == Activity.RESULT_OK)
    }
    private val alipayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        engine.sendResult("alipay", it.resultCode == Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, before STARTED, because the engine registers its result launchers.
        engine = WebView2Engine(requireActivity(), this, parentFragmentManager, FragmentHost())
        lifecycle.addObserver(engine)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = WebView(requireContext())
        @Suppress("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebEngineClient(engine)
        webView.webChromeClient = WebView2ChromeClient(engine)
        binding.webViewContainer.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        engine.webView = webView
        engine.bridgeEnabled = viewModel.enableHybrid
        engine.bridgeHost = Uri.parse(viewModel.webUrl).host
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, engine.backPressedCallback)

        binding.closeView.setOnClickListener { requireActivity().finish() }
        updateToolbar(!viewModel.enableHybrid)

        viewModel.eventFlow.collectWithLifecycle(this) { onEvent(it) }
        payViewModel.launchPayEvents.collectWithLifecycle(this) {
            when (it.channel) {
                "alipay" -> alipayLauncher.launch(AlipayPaymentActivity.createIntent(requireContext(), it.productId, it.extraData))
                "wallet" -> walletLauncher.launch(WalletPaymentActivity.createIntent(requireContext(), it.productId, it.extraData))
                "weixin" -> weixinLauncher.launch(WXPayPaymentActivity.createIntent(requireContext(), it.productId, it.extraData, "type_order"))
                "qpay" -> qpayLauncher.launch(QpayPaymentActivity.createIntent(requireContext(), it.productId, it.extraData))
            }
        }

        // Nothing is loaded when the url is missing; the toolbar still lets the user leave.
        val webUrl = viewModel.webUrl
        if (webUrl.isNotEmpty()) {
            trackProperties()["web_url"] = JsonPrimitive(webUrl)
            webView.loadUrl(webUrl)
        }
    }

    private fun onEvent(event: NetResult) {
        val webView = engine.webView
        when (event) {
            is NetRequestSuccess -> WebViewJsBridge.sendCallbackMessage(webView, event.handlerId, event.payload)
            is NetRequestError -> WebViewJsBridge.sendErrorMessage(webView, event.apiCode, event.handlerId, event.message)
            is ImageUploadResult -> engine.sendImageUploadResult(event.success, event.jsData ?: JsonNull, event.imageUuid.orEmpty())
            is ShareReady -> engine.shareLauncher.launch(AppShareActivity.createShareIntent(requireContext(), event.shareEntity))
            is ShareDialogReady -> DialogUtil.show(
                ShareCommonDialog.newInstance(
                    title = event.title,
                    url = event.link,
                    description = event.desc,
                    path = event.miniProgramPath,
                    imagePath = event.miniProgramThumbLocalPath
                ),
                ShareCommonDialog::class.java,
                parentFragmentManager,
                false
            )
            else -> Unit
        }
    }

    /** The native toolbar shows for plain pages only. */
    open fun updateToolbar(currentVisibility: Boolean) {
        binding.toolbarLayout.isVisible = currentVisibility
    }

    /** 0 is a page start: the bar shows and restarts; 100 hides it once its animation ends. */
    fun updateProgress(progress: Int) {
        if (!ViewBindingDelegates.isViewAlive(this)) return
        val bar = binding.progressBar
        if (progress == 0) {
            bar.visibility = View.VISIBLE
            currentProgress = 0
            bar.progress = 0
            return
        }
        if (progress == currentProgress) return
        currentProgress = progress
        ObjectAnimator.ofInt(bar, "progress", progress).apply {
            interpolator = DecelerateInterpolator()
            setAutoCancel(true)
            duration = 400L
            if (progress == 100) {
                doOnEndHide(bar)
            }
        }.start()
    }

    private fun ObjectAnimator.doOnEndHide(bar: View) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                if (ViewBindingDelegates.isViewAlive(this@WebView2Fragment)) bar.visibility = View.GONE
            }
        })
    }

    override fun onDestroyView() {
        // The WebView goes with the view; a new one is made if the view is created again.
        binding.webViewContainer.removeAllViews()
        engine.webView.destroy()
        super.onDestroyView()
    }
}
