/*
 * Shows a full-screen WebView for the URL passed in the start intent, with the page title, load
 * progress and app dialogs for JavaScript alerts, confirms and permission requests. onCreate
 * builds the WebView in code, configures it and installs the inner ChromeClient and WebClient.
 * Those clients feed progress into updateProgress and switch the back-press callback on only while
 * the WebView has history to go back to. A file chooser request parks the page's callback in
 * filePathCallback while a system picker runs through fileChooserLauncher. onDestroy tears the
 * WebView down.
 */
package com.velvoto.crucio.feature.web.android

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.theme.dialog.AppAlertDialog
import kotlin.LazyThreadSafetyMode
import unnamed.DimenUtils
import unnamed.DimensionUtils
import unnamed.DownloadHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import unnamed.FragmentResultCallback
import unnamed.InsetsPaddingHandler
import unnamed.JsDialogClickListener
import unnamed.TaggedClickListener2
import unnamed.ToastUtils
import unnamed.WebViewAnimationListener
import unnamed.autoLightStyle
import unnamed.setInsetsListener

class AndroidWebViewActivity : BaseActivity(R.layout.fragment_webview) {

    companion object {
        private const val INTENT_WEB_URL = "AndroidWebViewActivity.INTENT_WEB_URL"
        const val ZERO_FLAG = 0

        /**
         * An empty URL starts nothing. Otherwise the URL travels in the INTENT_WEB_URL extra that
         * onCreate reads back.
         */
        fun start(activity: FragmentActivity, webUrl: String) {
            if (webUrl.isEmpty()) {
                return
            }
            val intent = Intent(activity, AndroidWebViewActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra(INTENT_WEB_URL, webUrl)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (FragmentResultCallback(this, 10) as ActivityResultCallback<ActivityResult>)
    )

    /**
     * Set in onShowFileChooser with the page's pending callback. It is cleared there again if
     * launching the picker throws.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Last progress value applied, so a repeated value from the WebView is not animated twice.
     */
    private var progress: Int = 0

    private lateinit var webView: WebView

    /**
     * The binding is created on first use from the content view. NONE skips synchronization. If
     * BindingInitializer returns null, the !! throws.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        BindingInitializer(this).invoke()!!
    }

    /**
     * Starts disabled, so back presses fall through to default handling. The WebClient enables it
     * only while the WebView can go back, so when it runs it steps back through page history.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Guards against a back press arriving before onCreate has assigned the WebView.
            if (::webView.isInitialized) {
                webView.let {
                    if (it.canGoBack()) {
                        it.goBack()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val webUrl = intent.getStringExtra(INTENT_WEB_URL)

        SystemBarStyle.autoLightStyle().let {
            enableEdgeToEdge(navigationBarStyle = it)
        }

        binding.rootLayout.setInsetsListener(InsetsPaddingHandler(this, 28))
        binding.backButton.setOnClickListener(TaggedClickListener2(this, 20))

        // Created in code with the container's context and sized to fill the container. onDestroy
        // removes and destroys this same instance.
        webView = WebView(binding.webContainer.context)
        binding.webContainer.addView(
            webView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        webView.settings.let {
            it.databaseEnabled = true
            it.javaScriptEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.builtInZoomControls = false
            it.allowFileAccess = true
            it.domStorageEnabled = true
            it.setGeolocationEnabled(true)
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // forceDark exists only from API 29. It follows night mode as it stands when the
            // activity is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.forceDark = if (DimenUtils.isNightMode(resources)) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
            }
        }
        webView.webChromeClient = ChromeClient()
        webView.webViewClient = WebClient()
        webView.setDownloadListener(DownloadHandler(this, 0))

        // A null or empty URL leaves the WebView blank.
        if (!webUrl.isNullOrEmpty()) {
            webView.loadUrl(webUrl)
            webView.requestFocus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed and the WebView is released before destroy(), because a
        // destroyed WebView can no longer be used.
        webView.removeAllViews()
        DimensionUtils.release(webView)
        webView.destroy()
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            AppAlertDialog.AlertBuilder(this@AndroidWebViewActivity).apply {
                // The message names the origin and every requested resource. OK grants all of them
                // and Cancel denies the request. Because the dialog is not cancelable, only those
                // two buttons can close it.
                params.message = "${request.origin} 请求使用：${request.resources.joinToString()}"
                setPositiveButton(R.string.ok) { _, _ -> request.grant(request.resources) }
                setNegativeButton(R.string.cancel) { _, _ -> request.deny() }
                params.cancelable = false
                show()
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            updateProgress(newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // The callback is stored before the picker launches. If launching throws, the field is
            // reset and the page receives null so it does not wait forever. Returning true tells
            // the WebView the app owns this chooser.
            this@AndroidWebViewActivity.filePathCallback = filePathCallback
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is offered, limited to openable content.
                intent.type = "*/*"
                val chooser = Intent.createChooser(intent, "文件选取")
                fileChooserLauncher.launch(chooser)
            } catch (e: Throwable) {
                ToastUtils.showToast("无法选取文件")
                this@AndroidWebViewActivity.filePathCallback = null
                filePathCallback?.onReceiveValue(null)
            }
            return true
        }

        /**
         * Returning true tells the WebView the app will settle the JsResult. The two buttons do
         * that through JsDialogClickListener.
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            AppAlertDialog.AlertBuilder(this@AndroidWebViewActivity).apply {
                params.message = message
                setPositiveButton(R.string.ok, JsDialogClickListener(result, 0))
                setNegativeButton(R.string.cancel, JsDialogClickListener(result, 1))
                params.cancelable = false
                show()
            }
            return true
        }

        /**
         * Same pattern as onJsConfirm, but with a single button, so the alert can only be
         * acknowledged.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            AppAlertDialog.AlertBuilder(this@AndroidWebViewActivity).apply {
                params.message = message
                setPositiveButton(R.string.ok, JsDialogClickListener(result, 2))
                params.cancelable = false
                show()
            }
            return true
        }
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every new page resets the bar to 0 at once and makes it visible again.
            updateProgress(ZERO_FLAG)
            backPressedCallback.isEnabled = view.canGoBack()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.requestFocus()
            binding.titleView.text = view.title
            backPressedCallback.isEnabled = view.canGoBack()
        }

        /**
         * Also refreshes the back state for history changes that do not pass through onPageStarted
         * or onPageFinished.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            if (view != null) {
                backPressedCallback.isEnabled = view.canGoBack()
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // Any SSL error cancels the load, so the page does not proceed.
            handler.cancel()
        }
    }

    /**
     * A value of 0 shows the bar and sets it to 0 at once, without animation. Any other new value
     * animates the bar from where it is now over 400 ms. For example, 30, then 30, then 70
     * animates once to 30 and once to 70. setAutoCancel makes a newer animation cancel one still
     * running on the same property.
     */
    private fun updateProgress(newProgress: Int) {
        if (newProgress == ZERO_FLAG) {
            binding.progressBar.visibility = View.VISIBLE
            progress = ZERO_FLAG
            binding.progressBar.progress = progress
        } else if (progress != newProgress) {
            progress = newProgress
            val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", progress)
            animator.interpolator = DecelerateInterpolator()
            animator.setAutoCancel(true)
            animator.duration = 400
            // Only the final 100 step gets WebViewAnimationListener attached.
            if (progress == 100) {
                animator.addListener(WebViewAnimationListener(this))
            }
            animator.start()
        }
    }

}
