/*
 * Turns a click into at most one running follow or unfollow request for an AI character, and
 * stores the job from FollowAiCharacterHelper on the shared controller so later clicks and the
 * hosting view's detach can see it.
 */
package com.velvoto.crucio.ui.follow.ai_character

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import unnamed.FollowAiCharacterController
import unnamed.SwitchFunction12

class FollowAiCharacterClickListener(private val delegate: FollowAiCharacterController) : View.OnClickListener {
    override fun onClick(v: View) {
        val pendingJob = delegate.pendingJob
        val view = delegate.view
        // A click while the last job is still active is dropped; a finished or cancelled job lets
        // a new request start.
        if (pendingJob == null || !pendingJob.isActive) {
            view.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                val uuid = delegate.uuid
                val isFollowed = delegate.isFollowed
                if (uuid != null && isFollowed != null) {
                    // Opens the login screen when signed out; no job for an empty uuid
                    delegate.pendingJob = FollowAiCharacterHelper.performFollowAction(
                        view.context, lifecycleOwner.lifecycleScope, uuid, isFollowed,
                        SwitchFunction12(delegate, uuid, 22) as (Boolean) -> Unit
                    )
                }
            }
        }
    }
}
