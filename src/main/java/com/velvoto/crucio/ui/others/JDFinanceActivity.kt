/*
 * Handles an incoming web link. Without a link it closes at once, and in no-popup mode it tracks
 * the link, opens it in WebViewActivity and closes. Otherwise it shows a layout where tapping the
 * root dismisses the screen and tapping the image opens the link. The boolean passed to trackLink
 * is false on the direct path and true when the link is opened from the popup.
 */
package com.velvoto.crucio.ui.others

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.track.TrackHelper
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import li.etc.skycommons.os.WindowUtils

class JDFinanceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra keys here must match those written by start.
        val uri: String? = intent.getStringExtra("bundle_url")
        // Both a null and an empty link close the screen before any layout is set.
        if (uri.isNullOrEmpty()) {
            finish()
            return
        }

        // Without the popup, open the link straight away
        if (intent.getBooleanExtra("BUNDLE_NO_POPUP", false)) {
            TrackHelper.trackLink(uri, false)
            WebViewActivity.start(this, uri, false)
            finish()
            return
        }

        // The layout and its tap handlers are set only on the popup path.
        WindowUtils.setupWindow(window, false)
        setContentView(R.layout.activity_jd_finance)
        findViewById<View>(R.id.root_layout).setOnClickListener(this::finishOnClick)
        // The uri is captured here, already checked to be non-empty.
        findViewById<View>(R.id.image_view).setOnClickListener { this.openLinkOnClick(uri, it) }
    }

    private fun finishOnClick(view: View) {
        finish()
    }

    /**
     * The popup always finishes after starting the web view, so going back does not return to it.
     */
    private fun openLinkOnClick(uri: String, view: View) {
        TrackHelper.trackLink(uri, true)
        WebViewActivity.start(this@JDFinanceActivity, uri, false)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, link: String, noPopup: Boolean) {
            val intent = Intent(context, JDFinanceActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 7)
            intent.putExtra("bundle_url", link)
            intent.putExtra("BUNDLE_NO_POPUP", noPopup)
            context.startActivity(intent)
        }
    }
}
