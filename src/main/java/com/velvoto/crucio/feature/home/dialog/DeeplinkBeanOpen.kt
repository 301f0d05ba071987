package com.velvoto.crucio.feature.home.dialog

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.login.LandingActivity
import unnamed.DeeplinkBean

/**
 * Opens an op slot's link. A link that needs login sends a logged-out user to the landing screen through
 * [launcher] with the link as its redirect url; otherwise the link is routed at once. An empty url opens nothing.
 */
fun DeeplinkBean.open(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
    if (url.isEmpty()) return
    if (loginRequired && !AuthStore.getInstance().isLoggedIn) {
        launcher.launch(LandingActivity.createIntent(activity, "redirect_url", url))
    } else {
        DeepLinkRouter.route(activity, Uri.parse(url))
    }
}
