/*
 * Night variant of the role follow button that only swaps the followed style type, inheriting the
 * unfollowed look and all behaviour.
 */
package com.velvoto.crucio.ui.widget.followrole

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R

class FollowRoleButtonV5Night @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FollowRoleButtonV5(context, attrs, defStyleAttr) {
    override fun showFollowed() {
        setStyleType(39)
        setText(context.getString(R.string.followed))
    }
}
