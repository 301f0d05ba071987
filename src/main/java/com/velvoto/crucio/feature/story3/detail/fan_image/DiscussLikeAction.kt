/*
 * Handles a like toggle on a discussion: logged-in users get the change sent through the fragment,
 * others go to the landing screen.
 */
package com.velvoto.crucio.feature.story3.detail.fan_image

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class DiscussLikeAction(private val fragment: Story3FanImageFragment) : (String, Boolean) -> Unit {
    override fun invoke(uuid: String, liked: Boolean) {
        if (AuthStore.account.isLoggedIn) {
            // The call runs in the view lifecycle scope, so it is cancelled once the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.discussLiked(uuid, liked)
            }
        } else {
            LandingActivity.start(fragment.requireContext())
        }
    }
}
