/*
 * Handles story block taps, branching on the type code. Type 0 runs a suspend action with the
 * signed-in user's id, or opens the landing screen when nobody is signed in. Any other type treats
 * the data as a story composite and forwards the tap to the skip-click handler.
 */
package com.velvoto.crucio.feature.story.story.block

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch
import unnamed.StoryComposite

class StoryBlockClickListener(
    private val fragment: StoryBlockFragment,
    private val data: Any?,
    private val type: Byte,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val useAutoPayment = data as (suspend (String) -> Unit)
                val userId = AuthStore.getAccount().userId
                if (!userId.isNullOrEmpty()) {
                    // Runs in the view lifecycle scope, so the action is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        useAutoPayment(userId)
                    }
                } else {
                    // With no signed-in user, the fragment's login launcher starts the landing
                    // activity.
                    fragment.loginLauncher.launch(LandingActivity.createIntent(fragment.requireContext()))
                }
            }

            else -> {
                // A null composite makes the tap do nothing.
                val storyComposite = data as StoryComposite?
                storyComposite?.let { BindSkipViewJob(fragment).onSkipClick(v, it) }
            }
        }
    }
}
