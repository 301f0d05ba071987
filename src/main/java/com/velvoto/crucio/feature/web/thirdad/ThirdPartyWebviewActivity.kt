/*
 * Shows an external web page, taken from the INTENT_WEB_URL extra, in a WebView built at runtime
 * inside webviewContainer, and finishes at once when that extra is null or empty. WebClient keeps
 * http and https loads in the WebView, sends the crucio scheme to DeepLinkRouter and passes every
 * other scheme to openUri, which starts an outside activity. ChromeClient feeds page progress into
 * updateProgress and opens a system file picker, keeping the page's callback in fileCallback until
 * fileChooserLauncher answers it. The activity is also bound to page script, and Back walks
 * WebView history before closing.
 */
package com.velvoto.crucio.feature.web.thirdad

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.ActivityWebviewThirdPartyBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlin.LazyThreadSafetyMode
import unnamed.DimensionUtils
import unnamed.ProgressCompleteListener
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.autoLightStyle

class ThirdPartyWebviewActivity : BaseActivity(R.layout.activity_webview_third_party) {
    /**
     * Binds to the first child of the content root, so it works only when the layout was set
     * through the BaseActivity constructor; with no child it fails with an error.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityWebviewThirdPartyBinding.bind(contentView)
    }
    private lateinit var webView: WebView
    private var progress = 0
    /**
     * Pending answer for the page's file chooser, set in onShowFileChooser and cleared after each
     * delivery so the page is answered once.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val urls = if (result.resultCode == Activity.RESULT_OK) {
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data) ?: emptyArray()
        } else {
            emptyArray()
        }
        fileCallback?.onReceiveValue(urls)
        fileCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra(INTENT_WEB_URL)
        // Returning here leaves webView uninitialized, which is why onDestroy checks
        // isInitialized.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        ViewUtils.setInsetsListener(binding.root) { v, insets -> insetsListener(insets.getInsets(WindowInsetsCompat.Type.systemBars()), v as ViewGroup) }
        binding.closeView.setOnClickListener { finish() }

        val context = binding.webviewContainer.context
        webView = WebView(context).also {
            binding.webviewContainer.addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        webView.settings.apply {
            databaseEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            allowFileAccess = true
            setGeolocationEnabled(true)
            builtInZoomControls = false
            // Compatibility mode lets an https page load some http content instead of blocking all
            // of it.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.webChromeClient = ChromeClient()
        webView.webViewClient = WebClient()
        webView.setDownloadListener { downloadUrl, _, _, _, _ -> openUri(downloadUrl.toUri()) }
        // Exposes this activity's @JavascriptInterface methods to page script as a global object
        // named midong.
        webView.addJavascriptInterface(this, "midong")
        webView.loadUrl(url)
        webView.requestFocus()

        // Back first steps through WebView history; once there is none, the callback removes
        // itself and the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    remove()
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::webView.isInitialized) {
            webView.removeAllViews()
            DimensionUtils.clearWebView(webView)
            webView.destroy()
        }
    }

    /**
     * With edge-to-edge drawing, padding the root by the system bar insets keeps the toolbar and
     * page between the status and navigation bars.
     */
    private fun insetsListener(systemBars: Insets, rootView: ViewGroup) {
        rootView.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            updateProgress(newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            params: FileChooserParams
        ): Boolean {
            // The callback is stored before launching so the result handler can answer it; if
            // launching throws, the page gets an empty array at once instead of waiting.
            fileCallback = filePathCallback
            try {
                fileChooserLauncher.launch(
                    Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                    }.let { Intent.createChooser(it, "文件选取") }
                )
            } catch (e: Exception) {
                fileCallback?.onReceiveValue(emptyArray())
                fileCallback = null
                ToastUtils.showToast("无法选取文件")
            }
            // Returning true tells WebView the request is handled here.
            return true
        }
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.requestFocus()
            binding.toolbarTitleView.text = view.title
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            updateProgress(0)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = url.toUri()
            when (uri.scheme) {
                "http", "https" -> return false
                "crucio" -> {
                    DeepLinkRouter.route(this@ThirdPartyWebviewActivity, uri)
                    return true
                }
            }
            openUri(uri)
            return true
        }
    }

    /**
     * 0 resets the bar at once without animation; any other value animates from the bar's current
     * value to the new one over 400 ms, and a repeat of the last value is ignored. Auto-cancel
     * stops an earlier running animator on the same property.
     */
    private fun updateProgress(newProgress: Int) {
        if (newProgress == 0) {
            binding.progressBar.isVisible = true
            progress = 0
            binding.progressBar.progress = progress
        } else if (progress != newProgress) {
            progress = newProgress
            val animAndroid = ObjectAnimator.ofInt(binding.progressBar, "progress", progress)
            animAndroid.interpolator = DecelerateInterpolator()
            animAndroid.setAutoCancel(true)
            animAndroid.setDuration(400L)
            if (progress == 100) {
                // Only the animation that reaches 100 gets the completion listener.
                animAndroid.addListener(ProgressCompleteListener(this))
            }
            animAndroid.start()
        }
    }

    /**
     * If nothing can handle the URI, the exception is only logged.
     */
    private fun openUri(uri: Uri) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, uri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bridge methods like this one are called from page script on a WebView background thread, not
     * the main thread.
     */
    @JavascriptInterface
    fun getApilevel(): Int {
        return Build.VERSION.SDK_INT
    }

    @JavascriptInterface
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * A null string is ignored; the URI goes through openUri to outside apps, not through
     * DeepLinkRouter.
     */
    @JavascriptInterface
    fun openDeeplink(deeplink: String?) {
        deeplink?.toUri()?.also {
            openUri(it)
        }
    }

    @JavascriptInterface
    fun isAppInstalled(packageName: String?): Boolean {
        // Returns true only when the package manager finds the package; a null or empty name or a
        // failed lookup returns false.
        if (!packageName.isNullOrEmpty()) {
            try {
                packageManager.getApplicationInfo(packageName, 0)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    companion object {
        const val INTENT_WEB_URL = "ThirdWebviewActivity.INTENT_WEB_URL"
    }
}
