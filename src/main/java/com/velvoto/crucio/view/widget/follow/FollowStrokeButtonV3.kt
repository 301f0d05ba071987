/*
 * The same follow button, with its own style for the unfollowed state; the followed and mutual
 * states use the parent's style.
 */
package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R

open class FollowStrokeButtonV3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FollowButtonV3(context, attrs, defStyleAttr), FollowContract.FollowStateView {
    /**
     * FollowButtonV3's init calls this before this class is constructed, so it must not use fields
     * of this class.
     */
    override fun showUnfollowed() {
        text = context.getString(R.string.follow_plus)
        setButtonStyle(6)
    }

    override fun showFollowed() {
        text = context.getString(R.string.followed)
        setButtonStyle(12)
    }

    override fun showMutualFollow() {
        text = context.getString(R.string.follow_mutual_plus)
        setButtonStyle(12)
    }
}
