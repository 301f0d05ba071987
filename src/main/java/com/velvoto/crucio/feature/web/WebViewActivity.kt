package com.velvoto.crucio.feature.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Full-screen web page: hosts a [WebViewFragment] for the url in the intent. With hybrid enabled
 * the page can call the app's JS bridge. An alert text given by the caller is shown over the page
 * once, when the screen first opens.
 */
class WebViewActivity : BaseActivity(R.layout.activity_fragment_container) {
    /** The layout passed to the constructor is inflated in onCreate; reading it earlier throws. */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityFragmentContainerBinding.bind(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(INTENT_WEB_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // After recreation the fragment manager restores the page; adding again would stack a
        // second copy.
        if (savedInstanceState == null) {
            val args = WebViewFragment.createArguments(url, intent.getBooleanExtra(INTENT_ENABLE_HYBRID, false))
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(binding.container.id, WebViewFragment::class.java, args)
            }
            val alert = intent.getStringExtra(INTENT_ALERT)
            if (!alert.isNullOrEmpty()) {
                AppAlertDialog.AlertBuilder(this).apply {
                    params.message = alert
                    setPositiveButton(R.string.ok, null)
                    show()
                }
            }
        }
    }

    companion object {
        private const val INTENT_WEB_URL = "WebViewActivity.INTENT_WEB_URL"
        private const val INTENT_ENABLE_HYBRID = "WebViewActivity.INTENT_ENABLE_HYBRID"
        private const val INTENT_ALERT = "WebViewActivity.INTENT_ALERT"

        @JvmStatic
        fun createIntent(context: Context, url: String?, alert: String?, enableHybrid: Boolean): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtra(INTENT_ANIMATION_TYPE, TYPE_SIDE)
                .putExtra(INTENT_WEB_URL, url)
                .putExtra(INTENT_ENABLE_HYBRID, enableHybrid)
                .putExtra(INTENT_ALERT, alert)
        }

        /** An empty url or a missing context opens nothing. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, enableHybrid: Boolean = false, alert: String? = null) {
            if (context == null || url.isNullOrEmpty()) {
                return
            }
            context.startActivity(createIntent(context, url, alert, enableHybrid))
        }

        @JvmStatic
        fun start(context: Context?, url: String?, alert: String?, enableHybrid: Boolean) {
            start(context, url, enableHybrid, alert)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context?, url: String?, enableHybrid: Boolean = false, alert: String? = null) {
            start(context, url, enableHybrid, alert)
        }

        @JvmStatic
        fun open(context: Context?, url: String?, enableHybrid: Boolean) {
            start(context, url, enableHybrid)
        }

        @JvmStatic
        fun startWithUrl(context: Context?, url: String?, enableHybrid: Boolean) {
            start(context, url, enableHybrid)
        }

        @JvmStatic
        fun startWebView(context: Context?, url: String?, enableHybrid: Boolean) {
            start(context, url, enableHybrid)
        }

        // The forms below are how the Java callers reach the companion, with it as first argument.
        fun start(companion: Companion, context: Context?, url: String?, enableHybrid: Boolean) {
            companion.start(context, url, enableHybrid)
        }

        fun launch(companion: Companion, context: Context?, url: String?, enableHybrid: Boolean) {
            companion.start(context, url, enableHybrid)
        }

        fun open(companion: Companion, context: Context?, url: String?, enableHybrid: Boolean) {
            companion.start(context, url, enableHybrid)
        }
    }
}
