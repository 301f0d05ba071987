/*
 * Turns a click into at most one running role follow or unfollow request. It passes the
 * controller's user id, role id and current follow flag to FollowRoleHelper and stores the
 * returned job back on the controller.
 */
package com.velvoto.crucio.ui.follow.role

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import unnamed.BoundActionFunction
import unnamed.FollowRoleButton
import unnamed.RoleFollowResult

class FollowRoleClickListener(private val delegate: FollowRoleButton) : View.OnClickListener {
    override fun onClick(host: View) {
        val pendingJob = delegate.pendingJob
        val view = delegate.view
        // Clicks during an active job are ignored; a done or cancelled job lets a new one start.
        if (pendingJob == null || !pendingJob.isActive) {
            view.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                val followed = delegate.followed
                if (followed != null) {
                    // Opens the login screen when signed out; no job unless a user or role id is set
                    delegate.pendingJob = FollowRoleHelper.performFollowAction(
                        view.context, lifecycleOwner.lifecycleScope, delegate.userId, delegate.roleId, followed,
                        BoundActionFunction(delegate, 5) as (RoleFollowResult) -> Unit
                    )
                }
            }
        }
    }
}
