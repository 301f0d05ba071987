/*
 * Hosts a web page in a WebView, launched through start, which packs the URL, a fullscreen flag
 * and an optional Base64 alert into intent extras that onCreate reads back. Load progress flows
 * from the chrome client into updateProgress, which animates a progress bar and hides it at 100.
 * Pages talk to the activity through the sdwMsg JavaScript bridge: share either opens the share
 * dialog at once or stores the JSON and shows the toolbar share button. The dialog's callbacks
 * report back to the page by running script. Links with the crucio scheme are routed in-app, http
 * and https load in place, and other schemes go to other apps.
 */
package com.velvoto.crucio.ui.web.sdw

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.alert.AlertEntity
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.ui.web.share.ShareDialogFragment
import com.velvoto.crucio.view.dialog.AlertDialogs
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import unnamed.DialogUtil
import li.etc.skycommons.os.WindowUtil
import unnamed.ShareEntity

/**
 * Implements ShareDialogFragment.ShareCallback so the share dialog can report success or cancel to
 * this activity.
 */
class SDWWebViewActivity : BaseActivity(), ShareDialogFragment.ShareCallback {
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var toolbarTitleView: TextView
    private lateinit var shareView: View

    /**
     * Last progress value given to the bar; it is used to skip repeated values and to decide when
     * to hide the bar at 100.
     */
    private var currentProgress = 0
    /**
     * Main-thread handler: JavaScript bridge calls arrive off the UI thread, so their view changes
     * are posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Share JSON stored by a bridge call whose shareflag is false; the toolbar share button does
     * nothing while this is null.
     */
    private var shareEntityJSON: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webUrl = intent.getStringExtra("SDWWebViewActivity.INTENT_WEB_URL")
        val fullscreen = intent.getBooleanExtra("SDWWebViewActivity.INTENT_FULLSCREEN", false)
        val alertBase64 = intent.getStringExtra("SDWWebViewActivity.INTENT_ALERT_BASE64")

        // With a null or empty URL there is nothing to show, so the activity closes before any
        // view is set up.
        if (webUrl.isNullOrEmpty()) {
            finish()
            return
        }

        window.apply {
            WindowUtil.setNavigationBarStyle(this, false, Color.BLACK)
            WindowUtil.setStatusBarStyle(this, true, Color.BLACK)
            // Keeps the screen awake for as long as this window is shown.
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (fullscreen) {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        setContentView(R.layout.fragment_webview_sdw)
        // initViews runs before the WebView is set up because the web clients write to the title
        // view and progress bar bound here.
        initViews()

        val webviewContainer = findViewById<ViewGroup>(R.id.webview_container)
        initWebView(webviewContainer)
        // Loading starts only after configureWebView has set the clients and the bridge, so the
        // first page's callbacks and script see them.
        webView.loadUrl(webUrl)
        webView.requestFocus()

        if (!alertBase64.isNullOrEmpty()) {
            try {
                // The alert arrives as URL-safe Base64 of JSON; any decode or parse failure is
                // caught and the page opens without an alert.
                val bytes = Base64.decode(alertBase64, Base64.URL_SAFE)
                val alertString = String(bytes)
                val entity = JSON.parseObject(alertString, AlertEntity::class.java)
                AlertDialogs.AlertDialog.show(this, entity)
            } catch (e: Exception) {
            }
        }

        // Back walks the page history first; only when there is none does the callback remove
        // itself and close the activity.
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

    private fun initViews() {
        // The cancel button closes the activity at once, ignoring page history.
        findViewById<View>(R.id.cancel).setOnClickListener {
            finish()
        }
        toolbarTitleView = findViewById(R.id.toolbar_title)
        shareView = findViewById(R.id.share)
        shareView.setOnClickListener {
            shareEntityJSON?.also { json ->
                showShareDialog(json)
            }
        }
        progressBar = findViewById(R.id.progress_bar)
    }

    private fun initWebView(webviewContainer: ViewGroup) {
        // On Android Q and later, an installed SDK core version below the threshold makes QbSdk
        // force the system WebView; this check sits before the WebView below is constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val version = QbSdk.getTbsVersion(this)
            if (version < 45114) {
                QbSdk.forceSysWebView()
            }
        }

        webView = WebView(webviewContainer.context)
        // -1 is MATCH_PARENT for both width and height, so the WebView fills its container.
        webviewContainer.addView(webView, ViewGroup.LayoutParams(-1, -1))
        configureWebView(webView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            setDatabaseEnabled(true)
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            allowFileAccess = true
            setAppCacheEnabled(true)
            setGeolocationEnabled(true)
            builtInZoomControls = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            val userAgent = userAgentString
            // Strips the "QQBrowser" token from the default user agent and keeps the rest
            // unchanged.
            setUserAgentString(userAgent.replace("QQBrowser", ""))
        }

        webView.webChromeClient = WebChromeClientImpl()
        webView.webViewClient = WebViewClientImpl()

        webView.x5WebViewExtension?.setScrollBarFadingEnabled(false)

        // Exposes SDWJavaScriptInterface to page script under the name sdwMsg, so a page calls
        // sdwMsg.share(jsonString).
        webView.addJavascriptInterface(SDWJavaScriptInterface(), "sdwMsg")
    }

    /**
     * Opens the dialog only when title, desc, link and imgUrl are all non-empty, and otherwise
     * returns silently; newInstance takes imgUrl before link.
     */
    private fun showShareDialog(json: JSONObject) {
        val title = json.getString("title")
        val desc = json.getString("desc")
        val link = json.getString("link")
        val imgUrl = json.getString("imgUrl")

        if (!title.isNullOrEmpty() && !desc.isNullOrEmpty() && !link.isNullOrEmpty() && !imgUrl.isNullOrEmpty()) {
            val fragment = ShareDialogFragment.newInstance(title, desc, imgUrl, link)
            DialogUtil.showDialog(fragment, ShareDialogFragment::class.java, supportFragmentManager)
        }
    }

    /**
     * Calls the page's shandwshare.success() script first, then opens AppShareActivity with the
     * entity the dialog returned.
     */
    override fun onShareSuccess(shareEntity: ShareEntity) {
        evaluateScript(webView, "shandwshare.success()")
        AppShareActivity.start(this, shareEntity)
    }

    override fun onShareCancel() {
        evaluateScript(webView, "shandwshare.cancel()")
    }

    private inner class WebChromeClientImpl : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, progress: Int) {
            super.onProgressChanged(webView, progress)
            updateProgress(progress)
        }
    }

    private inner class WebViewClientImpl : WebViewClient() {
        override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
            super.onPageStarted(webView, s, bitmap)
            // Each new page resets the bar to 0 and makes it visible again, because the previous
            // load may have hidden it at 100.
            updateProgress(0)
        }

        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            webView.requestFocus()
            // The toolbar shows the title of whichever page just finished loading.
            toolbarTitleView.text = webView.title
        }

        /**
         * Returning true stops the WebView from loading the URL. For example, "tel:123" has a
         * scheme that is neither crucio nor http(s), so it falls through to startExternalIntent. A
         * URI with no scheme at all follows the same path.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            val schema = uri.scheme
            if (schema != null) {
                when (schema) {
                    "crucio" -> {
                        UriRouter.openUri(this@SDWWebViewActivity, uri)
                        return true
                    }
                    "http", "https" -> {
                        return false
                    }
                }
            }

            startExternalIntent(uri)
            return true
        }

        private fun startExternalIntent(uri: Uri) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no app can handle the URI, the exception is caught and a not-installed toast
                // is shown instead.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.app_not_installed)
            }
        }
    }

    /**
     * Progress 0 sets the bar to zero without animation; a new non-zero value animates from the
     * bar's current value over 400 ms, and a repeated value is ignored. For example, 30, 30, 100
     * runs one animation to 30, skips the second 30, then animates to 100 and hides the bar.
     */
    private fun updateProgress(progress: Int) {
        if (progress == 0) {
            progressBar.visibility = View.VISIBLE
            currentProgress = 0
            progressBar.progress = currentProgress
        } else if (currentProgress != progress) {
            currentProgress = progress
            ObjectAnimator.ofInt(progressBar, "progress", currentProgress).apply {
                interpolator = DecelerateInterpolator()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Auto-cancel lets a newer progress animation on the same bar stop the one
                    // still running, so quick updates do not compete for the progress property.
                    setAutoCancel(true)
                }
                duration = 400
                // Only the animation heading to 100 gets a listener, which hides the bar once that
                // animation ends.
                if (currentProgress == 100) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) = Unit
                        override fun onAnimationEnd(p0: Animator) {
                            progressBar.visibility = View.GONE
                        }

                        override fun onAnimationCancel(p0: Animator) = Unit
                        override fun onAnimationRepeat(p0: Animator) = Unit
                    })
                }
            }.start()
        }
    }

    /**
     * Its annotated methods are called from page script on a thread other than the UI thread.
     */
    inner class SDWJavaScriptInterface {

        @JavascriptInterface
        fun share(jsonString: String?) {
            if (jsonString.isNullOrEmpty()) {
                return
            }
            val json = JSONObject.parseObject(jsonString)

            val title = json.getString("title")
            val desc = json.getString("desc")
            val link = json.getString("link")
            val imgUrl = json.getString("imgUrl")
            // A missing shareflag reads as false, so the data is stored for the toolbar button
            // instead of opening the dialog.
            val shareFlag = json.getBooleanValue("shareflag")

            if (title.isNullOrEmpty() || desc.isNullOrEmpty() || link.isNullOrEmpty() || imgUrl.isNullOrEmpty()) {
                return
            }

            // The view work is posted to the main thread because this method runs on the bridge
            // thread.
            handler.post {
                if (shareFlag) {
                    showShareDialog(json)
                } else {
                    shareEntityJSON = json
                    // Checks that the lateinit share view has been assigned before touching it in
                    // the posted task.
                    if (this@SDWWebViewActivity::shareView.isInitialized) {
                        shareView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * On API 19 and later the script runs through evaluateJavascript with no result callback. If
     * that throws IllegalStateException, or on older versions, the script is loaded as a
     * javascript: URL instead.
     */
    private fun evaluateScript(webView: WebView, script: String) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                webView.evaluateJavascript(script, null)
            } catch (e: IllegalStateException) {
                webView.loadUrl("javascript:$script")
            }
        } else {
            webView.loadUrl("javascript:$script")
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, webUrl: String, fullscreen: Boolean, alertBase64: String?) {
            val intent = Intent(context, SDWWebViewActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtra("SDWWebViewActivity.INTENT_WEB_URL", webUrl)
                putExtra("SDWWebViewActivity.INTENT_FULLSCREEN", fullscreen)
                // The alert extra is added only when it is non-empty, which matches the empty
                // check in onCreate.
                if (!alertBase64.isNullOrEmpty()) {
                    putExtra("SDWWebViewActivity.INTENT_ALERT_BASE64", alertBase64)
                }
            }

            context.startActivity(intent)
        }
    }
}
