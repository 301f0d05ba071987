/*
 * Shows a web page in a fragment with a title, an animated load-progress bar and a close button,
 * and starts payment activities for requests arriving from a PayViewModel shared with the host
 * activity. onCreate builds the presenter and adds it as a lifecycle observer. onViewCreated then
 * attaches the web view, reads the URL and hybrid flag stored by createArguments, sets up system
 * bars and toolbar, loads the page and starts collecting pay events. The presenter's page
 * callbacks drive the title and progress bar, and each launcher tells the presenter which channel
 * paid.
 */
package com.velvoto.crucio.feature.web

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentWebviewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pay.common.PayViewModel
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity
import com.tencent.smtt.sdk.WebView
import kotlinx.serialization.json.JsonPrimitive
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.ViewUtil2
import java.util.Objects
import analytics.ScreenTracked
import unnamed.ViewBindingDelegates
import unnamed.InsetsHelper
import unnamed.defaultNavigationBarStyle
import unnamed.autoTransparentStyle
import com.velvoto.crucio.ui.web.BaseWebViewPresenter

@ScreenTracked(screenName = "WebViewFragment")
open class WebViewFragment : BaseFragment(R.layout.fragment_webview) {
    /**
     * Binding follows the fragment's view, so delayed callbacks such as the progress animation
     * check isViewAlive before touching it.
     */
    private val bindingDelegate = ViewBindingDelegates.viewBinding(
        this,
        FragmentWebviewBinding::bind
    )
    val binding: FragmentWebviewBinding by bindingDelegate

    /**
     * Set in onCreate; the result launchers, onActivityResult and onDestroyView all rely on it
     * being initialised.
     */
    private lateinit var presenter: BaseWebViewPresenter
    /**
     * Last progress target applied, used to drop repeated reports.
     */
    private var currentProgress = 0

    /**
     * Scoped to the activity, so pay events can come from anything sharing that activity's
     * PayViewModel.
     */
    private val viewModelLazy = activityViewModels<PayViewModel>()
    val payViewModel by viewModelLazy

    /**
     * Zero shows the bar and resets it at once; other values animate from the bar's current
     * progress over 400 ms. For example, reports 30, 30, 70 animate to 30, skip the second 30,
     * then animate 30 to 70.
     */
    private fun updateProgressBar(newProgress: Int) {
        if (newProgress == 0) {
            binding.progressBar.visibility = View.VISIBLE
            currentProgress = 0
            binding.progressBar.progress = currentProgress
        } else {
            if (currentProgress == newProgress) {
                return
            }

            currentProgress = newProgress
            val animator = ObjectAnimator.ofInt(
                binding.progressBar,
                "progress",
                currentProgress
            ).apply {
                interpolator = DecelerateInterpolator()
                // A newer progress animator on the same bar cancels the running one instead of
                // both driving the property.
                setAutoCancel(true)
                duration = 400L
            }

            // Only the final step hides the bar; onAnimationCancel does nothing, so a cancelled
            // 100 animation leaves the bar visible.
            if (currentProgress == 100) {
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) = Unit
                    override fun onAnimationRepeat(animator: Animator) = Unit

                    override fun onAnimationEnd(animator: Animator) {
                        // The view may be gone by the time the 400 ms animation ends.
                        if (ViewBindingDelegates.isViewAlive(this@WebViewFragment)) {
                            binding.progressBar.visibility = View.GONE
                        } else {
                            Objects.toString(this@WebViewFragment)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) = Unit
                })
            }

            animator.start()
        }
    }

    /**
     * The channel string picks the payment activity; unmatched channels start nothing. Weixin
     * orders pass "type_order", while launchWeixinContract passes "type_contract" through the same
     * launcher.
     */
    private fun observePayEvents() {
        payViewModel.launchPayEvents.collectWithLifecycle(this) {
            when (it.channel) {
                "alipay" -> alipayLauncher.launch(AlipayPaymentActivity.createIntent(
                    requireContext(),
                    it.productId,
                    it.extraData
                ))
                "wallet" -> walletLauncher.launch(WalletPaymentActivity.createIntent(
                    requireContext(),
                    it.productId,
                    it.extraData
                ))
                "weixin" -> weixinLauncher.launch(WXPayPaymentActivity.createIntent(
                    requireContext(),
                    it.productId,
                    it.extraData,
                    "type_order"
                ))
                "qpay" -> qpayLauncher.launch(QpayPaymentActivity.createIntent(
                    requireContext(),
                    it.productId,
                    it.extraData
                ))
            }
        }
    }

    /**
     * Results from the older request-code path go to the presenter, apart from the four launchers
     * below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Launchers are field initialisers so they are registered during construction, before the
     * fragment reaches STARTED as the Activity Result API requires. Only RESULT_OK reaches the
     * presenter; cancelled or failed payments report nothing.
     */
    private val walletLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("wallet")
        }
    }

    private val weixinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("weixin")
        }
    }

    private val qpayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("qpay")
        }
    }

    private val alipayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("alipay")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each override calls super first, then updates this fragment's views.
        presenter = object : BaseWebViewPresenter(this@WebViewFragment) {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                binding.titleView.text = webView.title
            }

            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                updateProgressBar(newProgress)
            }

            override fun onPageStarted(webView: WebView, url: String) {
                super.onPageStarted(webView, url)
                // A new page resets the bar to zero without animation.
                updateProgressBar(0)
            }

            override fun launchWeixinContract(productId: String, productLaunch: String?) {
                weixinLauncher.launch(WXPayPaymentActivity.createIntent(
                    requireContext(),
                    productId,
                    productLaunch,
                    "type_contract"
                ))
            }
        }
        // Lets the presenter receive the fragment's lifecycle events.
        lifecycle.addObserver(presenter)
    }


    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the view hierarchy still exists.
        presenter.destroyWebView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentContainer = binding.webViewContainer
        presenter.attachWebView(contentContainer, true)

        var isHybridEnable = false
        var webUrl: String? = null

        // Missing arguments or an empty URL end in the catch. An empty URL throws before the
        // hybrid flag is read, so it stays false: the toolbar shows and nothing loads.
        try {
            val arguments = requireArguments()
            webUrl = arguments.getString(BUNDLE_WEB_URL)
            if (webUrl.isNullOrEmpty()) {
                throw Exception("url 空")
            }
            isHybridEnable = arguments.getBoolean(BUNDLE_ENABLE_HYBRID)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        setupHybridMode(isHybridEnable)
        // The toolbar shows only outside hybrid mode, where the page draws its own header.
        val shouldShowToolbar = !isHybridEnable
        setupToolbar(shouldShowToolbar)

        if (!webUrl.isNullOrEmpty()) {
            // Records the URL as a screen-tracking property.
            trackProperties().put("web_url", JsonPrimitive(webUrl))
            presenter.loadUrl(webUrl, isHybridEnable)
        }

        observePayEvents()
    }

    /**
     * Open for subclasses. The close button finishes the whole host activity, not just this
     * fragment.
     */
    open fun setupToolbar(shouldShowToolbar: Boolean) {
        binding.toolbarLayout.isVisible = shouldShowToolbar

        binding.closeView.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * In hybrid mode the status bar is transparent and statusBarView is shown to fill the top
     * inset; otherwise only the navigation bar is styled.
     */
    open fun setupHybridMode(isHybridEnable: Boolean) {
        binding.statusBarView.isVisible = isHybridEnable

        if (isHybridEnable) {
            // 启用沉浸式效果, 解放 fitSystemWindow
            requireActivity().enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.autoTransparentStyle(),
                navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle()
            )
        } else {
            requireActivity().enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle()
            )
        }

        val activityContentView = binding.root
        // Left, right and bottom insets pad the root while its top padding is kept. The top inset
        // becomes statusBarView's height and the toolbar's top padding instead.
        ViewUtil2.setInsetsCallback(activityContentView) { _, compat ->
            val insetsInfo = InsetsHelper.systemBarsInsets(compat)
            activityContentView.setPadding(
                insetsInfo.left,
                activityContentView.paddingTop,
                insetsInfo.right,
                insetsInfo.bottom
            )

            ViewUtil2.setHeight(binding.statusBarView, insetsInfo.top)

            binding.toolbarLayout.updatePadding(
                top = insetsInfo.top
            )
        }
    }

    /**
     * These keys are the ones onViewCreated reads, so use createArguments to build this fragment's
     * arguments.
     */
    companion object BundleFactory {
        private const val BUNDLE_WEB_URL = "WebViewFragment.BUNDLE_WEB_URL"
        private const val BUNDLE_ENABLE_HYBRID = "WebViewFragment.BUNDLE_ENABLE_HYBRID"

        fun createArguments(url: String, enableHybrid: Boolean): Bundle {
            val args = Bundle()
            args.putString(BUNDLE_WEB_URL, url)
            args.putBoolean(BUNDLE_ENABLE_HYBRID, enableHybrid)
            return args
        }
    }
}
