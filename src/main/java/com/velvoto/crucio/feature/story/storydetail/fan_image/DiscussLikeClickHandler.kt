/*
 * Handles a like toggle on a discussion: a signed-out user is sent to the landing screen,
 * otherwise the change goes to StoryFanImageFragment.discussLiked.
 */
package com.velvoto.crucio.feature.story.storydetail.fan_image

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch

class DiscussLikeClickHandler(private val fragment: StoryFanImageFragment) : (String, Boolean) -> Unit {
    override fun invoke(uuid: String, liked: Boolean) {
        if (!AuthStore.instance.isLoggedIn) {
            LandingActivity.launch(fragment.requireContext())
        } else {
            // Tied to the view lifecycle, so the call is cancelled if the fragment's view is
            // destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                StoryFanImageFragment.discussLiked(uuid, liked, fragment)
            }
        }
    }
}
