package com.velvoto.crucio.feature.setting.account

import android.app.Activity
import app.network.ApiUrls
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * The account removal flow: the removal web page, with the hybrid bridge on so the page's
 * action.suicide logs the account out when the removal is done.
 */
object SecurityHelper {
    fun start(activity: Activity) {
        WebViewActivity.start(activity, ApiUrls.getAccountSuicideUrl(), true)
    }
}
