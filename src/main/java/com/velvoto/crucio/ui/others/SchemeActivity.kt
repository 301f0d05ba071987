/*
 * Receives a uri as intent data and passes it on. createIntent wraps a url string with NEW_TASK
 * and CLEAR_TOP flags, built on the application context. onCreate finishes at once when there is
 * no data. When AuthStore reports a profile name, the uri is dropped and home is opened; otherwise
 * handleUri dispatches it. The activity finishes in every branch.
 */
package com.velvoto.crucio.ui.others

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity

class SchemeActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(createIntent(url))
        }

        @JvmStatic
        fun createIntent(url: String): Intent {
            return Intent(App.getContext(), SchemeActivity::class.java).apply {
                data = Uri.parse(url)
                // NEW_TASK lets start() launch this from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data ?: run {
            finish()
            return
        }

        if (AuthStore.getInstance().hasProfileName()) {
            HomeContainerActivity.start(this)
            finish()
        } else {
            handleUri(uri)
        }
    }

    private fun handleUri(uri: Uri) {
        // The scheme is compared ignoring case, so HTTPS matches too; every other scheme goes to
        // DeepLinkRouter.
        if (uri.scheme?.equals("https", true) == true) {
            val screen = uri.lastPathSegment?.takeIf { it.isNotEmpty() }
            if (screen != null) {
                CommonJumpActivity.start(this, screen)
            }
            finish()
        } else {
            DeepLinkRouter.route(this, uri)
            finish()
        }
    }
}
