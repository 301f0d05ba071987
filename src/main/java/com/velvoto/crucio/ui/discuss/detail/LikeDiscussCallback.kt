/*
 * Provides the like handler for the detail page. A logged-in user's like or unlike is forwarded to
 * the fragment; otherwise the login landing screen opens. The host reads the activity from the
 * same fragment.
 */
package com.velvoto.crucio.ui.discuss.detail

import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import callback.ActivityCallbackHost

class LikeDiscussCallback(private val fragment: DiscussDetailPageFragment) : ActivityCallbackHost() {
    private val callback: (String, Boolean) -> Unit = { discussUuid, liked ->
        if (AuthStore.instance.isLogin) {
            fragment.likeDiscuss(discussUuid, liked)
        } else {
            LandingActivity.startActivity(fragment.requireContext())
        }
    }

    override fun getCallback(): (String, Boolean) -> Unit {
        return callback
    }

    override fun getActivity(): FragmentActivity {
        return fragment.requireActivity()
    }
}
