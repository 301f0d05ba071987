/*
 * Click listener for liking a discussion. Logged-out users go to the landing screen and the like
 * is skipped. Otherwise the fragment's likeDiscuss runs in a coroutine bound to its view
 * lifecycle.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch
import unnamed.DiscussBean

class LikeDiscussListener(
    private val fragment: RoleDiscussImageDetailFragment,
    private val discuss: DiscussBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(fragment.requireActivity())
            return
        }

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // discuss.liked is read when the coroutine runs, not when the listener is built.
            fragment.likeDiscuss(discuss.uuid, discuss.liked)
        }
    }
}
