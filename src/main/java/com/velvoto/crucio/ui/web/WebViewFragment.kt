/*
 * Shows a web page inside a fragment and links it to in-app payments. Its presenter is built in
 * onCreate, attached to the view container in onViewCreated before any URL loads, and destroyed in
 * onDestroyView. The presenter's page callbacks update the title and an animated progress bar.
 * Payment events from the activity-scoped PayViewModel start payment activities through result
 * launchers. An OK result goes back to the presenter as the channel name: "wallet", "weixin",
 * "qpay" or "alipay".
 */
package com.velvoto.crucio.ui.web

import analytics.ScreenTracked
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentWebviewBinding
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity
import com.tencent.smtt.sdk.WebView
import li.etc.lifecycle.collectWithLifecycle
import screen.isAlive
import screen.isNightMode
import screen.setWindowColors
import app.util2.viewBinding
import app.ui.drawable.setWindowInsetsListener
import com.velvoto.crucio.feature.pay.common.PayViewModel
import unnamed.setWindowInsetsListener

@ScreenTracked(screenName = "WebViewFragment")
open class WebViewFragment : BaseFragment(R.layout.fragment_webview) {
    /**
     * Valid only while the view exists; the progress listener checks that the fragment is alive
     * before touching it.
     */
    val binding by viewBinding(FragmentWebviewBinding::bind)
    /**
     * Assigned in onCreate; the launcher callbacks and onActivityResult all assume it is already
     * set.
     */
    private lateinit var presenter: BaseWebViewPresenter

    /**
     * Scoped to the host activity, so any screen sharing that activity can post payment events
     * seen here.
     */
    val payViewModel by activityViewModels<PayViewModel>()
    /**
     * Launchers are registered as property initializers because registration must happen before
     * the fragment reaches STARTED. Each one reports success only on RESULT_OK; cancelled or
     * failed payments are dropped silently.
     */
    private val walletLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("wallet");
        }
    }
    /**
     * Shared by ordinary orders ("type_order") and contract payments ("type_contract"); both
     * report the same "weixin" success.
     */
    private val weixinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("weixin");
        }
    }
    private val qpayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("qpay");
        }
    }
    private val alipayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.onPaymentSuccess("alipay");
        }
    }

    /**
     * Last progress value applied to the bar, kept so repeated callbacks with the same value do no
     * work.
     */
    private var progress = 0

    /**
     * Forwards results from requests that do not go through the launchers above to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each override calls the presenter's own handling first, then updates this fragment's
        // views.
        presenter = object : BaseWebViewPresenter(this) {
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)

                binding.titleView.text = webView.title
            }

            override fun onProgressChanged(webView: WebView, progress: Int) {
                super.onProgressChanged(webView, progress)

                applyProgress(progress)
            }

            override fun onPageStarted(webView: WebView, url: String) {
                super.onPageStarted(webView, url)

                // A new navigation resets the bar to zero and makes it visible again.
                applyProgress(0)
            }

            override fun launchWeixinContract(productId: String, extraData: String?) {
                weixinLauncher.launch(WXPayPaymentActivity.createIntent(requireContext(), productId, extraData, "type_contract"))
            }
        }
        // Lets the presenter follow the fragment's lifecycle events.
        lifecycle.addObserver(presenter)
    }

    override fun onDestroyView() {
        // Runs before super so the web view is torn down while the binding still exists.
        presenter.destroyWebView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before loadUrl so the web view has a container.
        presenter.attachWebView(binding.webviewContainer, true)

        var url: String? = null
        var isHybridEnable = false

        // Missing arguments or an empty URL are only logged. The flag then stays false, the window
        // and toolbar take the non-hybrid setup, and nothing loads.
        try {
            requireArguments().run {
                url = getString(BUNDLE_WEB_URL)
                if (url.isNullOrEmpty()) {
                    throw Exception("url 空")
                }
                isHybridEnable = getBoolean(BUNDLE_ENABLE_HYBRID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Hybrid pages get the black window and no toolbar; ordinary pages get the reverse.
        setupWindow(isHybridEnable)
        setupToolbar(!isHybridEnable)

        val webUrl = url
        if (!webUrl.isNullOrEmpty()) {
            trackProperties().put("web_url", webUrl)
            presenter.loadUrl(webUrl, isHybridEnable)
        }

        // Collection follows the fragment lifecycle; an event with any other channel is ignored.
        payViewModel.payEvent.collectWithLifecycle(this) { event ->
            when (event.channel) {
                "wallet" -> {
                    walletLauncher.launch(WalletPaymentActivity.createIntent(requireContext(), event.productId, event.extraData))
                }
                "weixin" -> {
                    weixinLauncher.launch(WXPayPaymentActivity.createIntent(requireContext(), event.productId, event.extraData, "type_order"))
                }
                "qpay" -> {
                    qpayLauncher.launch(QpayPaymentActivity.createIntent(requireContext(), event.productId, event.extraData))
                }
                "alipay" -> {
                    alipayLauncher.launch(AlipayPaymentActivity.createIntent(requireContext(), event.productId, event.extraData))
                }
            }
        }
    }

    open fun setupToolbar(visible: Boolean) {
        binding.toolbarLayout.isVisible = visible
        // Closes the whole host activity, not just this fragment.
        binding.iconView.setOnClickListener { requireActivity().finish() }
    }

    open fun setupWindow(isHybridEnable: Boolean) {
        val defaultWindowColor = if (isHybridEnable) Color.BLACK else ContextCompat.getColor(requireContext(), R.color.color_transparent)

        requireActivity().window.setWindowColors(defaultWindowColor, defaultWindowColor, !this.resources.isNightMode)

        if (isHybridEnable) {
            // Semi-transparent black status bar over the hybrid page
            requireActivity().window.setWindowColors(0x80000000.toInt(), defaultWindowColor, false)
        } else {
            requireActivity().window.setWindowColors(defaultWindowColor, defaultWindowColor, !this.resources.isNightMode)
        }

        // In hybrid mode the top padding is zero so the page draws under the status bar. Otherwise
        // the status bar height is used even when the bar is hidden, so the layout does not jump.
        // Bottom padding always follows the visible navigation bar.
        binding.root.setWindowInsetsListener { v, insets ->
            val top = if (isHybridEnable) 0 else insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.updatePadding(top = top, bottom = bottom)
        }
    }

    /**
     * Example: 0 shows the bar and sets it at once; 40 animates to 40 over 400 ms; a second 40
     * returns early; 100 animates and then hides the bar. Auto-cancel stops an earlier animator on
     * the same bar, so quick updates don't run over each other.
     */
    private fun applyProgress(progress: Int) {
        if (progress == 0) {
            binding.progressBar.isVisible = true

            this.progress = 0
            binding.progressBar.progress = this.progress
        } else if (this.progress == progress) {
            return
        } else {
            this.progress = progress
            val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", this.progress)
            animator.interpolator = DecelerateInterpolator()
            animator.setAutoCancel(true)
            animator.duration = 400
            if (this.progress == 100) {
                animator.addListener(ProgressAnimatorListener(this@WebViewFragment, this@WebViewFragment))
            }
            animator.start()
        }
    }

    /**
     * Only the end of the animation matters; the other callbacks are left empty.
     */
    private class ProgressAnimatorListener(
            private val fragment: Fragment,
            private val webViewFragment: WebViewFragment,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
            // The view may already be gone when the animation finishes
            if (fragment.isAlive) {
                webViewFragment.binding.progressBar.isVisible = false
            }
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {

        }
    }

    /**
     * Keys carry the class name as a prefix so they don't clash with other entries in the same
     * Bundle.
     */
    companion object {
        private const val BUNDLE_WEB_URL = "WebViewFragment.BUNDLE_WEB_URL"
        private const val BUNDLE_ENABLE_HYBRID = "WebViewFragment.BUNDLE_ENABLE_HYBRID"

        @JvmStatic
        fun createArguments(webUrl: String, isHybridEnable: Boolean): Bundle {
            return Bundle().apply {
                putString(BUNDLE_WEB_URL, webUrl)
                putBoolean(BUNDLE_ENABLE_HYBRID, isHybridEnable)
            }
        }
    }
}
