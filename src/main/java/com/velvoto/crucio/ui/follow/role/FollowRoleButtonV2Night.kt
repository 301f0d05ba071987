/*
 * Night variant that changes only the FOLLOWED look, using a different style type, and leaves NONE
 * and UNFOLLOW to the parent's bindState.
 */
package com.velvoto.crucio.ui.follow.role

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.velvoto.crucio.R

class FollowRoleButtonV2Night @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FollowRoleButtonV2(context, attrs, defStyleAttr) {
    override fun bindState(state: FollowRoleState) {
        if (state == FollowRoleState.FOLLOWED) {
            // Shows the view itself, since super.bindState is not called on this branch.
            isVisible = true
            text = context.getString(R.string.followed)
            setStyleType(39)
        } else {
            super.bindState(state)
        }
    }
}
