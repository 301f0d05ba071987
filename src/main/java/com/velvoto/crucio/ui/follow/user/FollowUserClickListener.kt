/*
 * Handles taps on a user follow button. A tap is dropped when no user is bound, a job is still
 * active or there is no lifecycle owner. Signed-out users are sent to login, and for the rest the
 * follow action is launched in the lifecycle scope.
 */
package com.velvoto.crucio.ui.follow.user

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.launch
import unnamed.FollowUserController

class FollowUserClickListener(private val delegate: FollowUserController) : View.OnClickListener {
        override fun onClick(view: View) {
            val user = delegate.user ?: return
            if (delegate.loadJob?.isActive == true) {
                return
            }

            val lifecycleOwner = delegate.view.findViewTreeLifecycleOwner() ?: return
            val paramsBuilder = delegate.paramsBuilder
            val context = delegate.view.context
            val coroutineScope = lifecycleOwner.lifecycleScope
            // The callback rebinds from whatever user the controller holds when it runs.
            val callback = { delegate.bind() }
            delegate.loadJob = if (!AuthStore.account.isLoggedIn) {
                context.startActivity(LandingActivity.createIntent(context))
                null
            } else coroutineScope.launch { performFollowAction(paramsBuilder, user, user.isFollowing == true, callback) }
        }
    }
