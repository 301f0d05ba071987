/*
 * Handles taps on a tag follow button and flips the controller's follow state. A tap is dropped
 * when the state is unknown, a job is still running or the view has no lifecycle owner. Otherwise
 * a signed-out user is sent to login, and a signed-in user with a tag gets the change launched in
 * the lifecycle scope.
 */
package com.velvoto.crucio.ui.follow.tag

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch
import unnamed.FollowTagController

class FollowTagClickListener(private val delegate: FollowTagController) : View.OnClickListener {
        override fun onClick(view: View) {
            val isFollowed = delegate.isFollowed ?: return
            // Repeat taps while the last request is active do nothing.
            if (delegate.loadJob?.isActive == true) {
                return
            }
            val lifecycleOwner = delegate.view.findViewTreeLifecycleOwner() ?: return
            val tagText = delegate.tagText
            val context = delegate.view.context
            val coroutineScope = lifecycleOwner.lifecycleScope
            // On success the button is bound again with the new state.
            val callback = { delegate.bind(tagText, !isFollowed) }
            // Only the launch branch stores a job; the login and empty tag branches leave loadJob
            // null, so the next tap is not blocked.
            delegate.loadJob = if (!AuthStore.account.isLoggedIn) {
                context.startActivity(LandingActivity.createIntent(context))
                null
            } else if (tagText.isNullOrEmpty()) {
                null
            } else coroutineScope.launch { performFollowAction(tagText, !isFollowed, callback) }
        }
    }
