/*
 * Invoked with a discussion id and a like flag. Logged-out users are sent to the landing screen
 * and nothing else happens. Otherwise the fragment's discussLiked runs in a coroutine.
 */
package com.velvoto.crucio.feature.role.detail.discuss.image

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class DiscussLikedCallback(private val fragment: RoleFanImagePageFragment) : (String, Boolean) -> Unit {
    override fun invoke(discussUuid: String, liked: Boolean) {
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.start(fragment.requireContext())
            return
        }

        // The coroutine belongs to the view's lifecycle scope, so it is cancelled if the view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.discussLiked(discussUuid, liked)
        }
    }
}
