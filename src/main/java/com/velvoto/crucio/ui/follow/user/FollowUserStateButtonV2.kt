/*
 * A user follow button built on SkyStateButton that binds through a controller like the other user
 * buttons, but with no params builder. bind stores the user and then triggers the controller,
 * whose callback updates the selected look. The width is fixed unless the parent gives an exact
 * width, and detaching cancels any job.
 */
package com.velvoto.crucio.ui.follow.user

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import li.etc.skywidget.button.SkyStateButton
import unnamed.FollowUserController
import unnamed.UserBean

class FollowUserStateButtonV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SkyStateButton(context, attrs, defStyleAttr) {
    private val buttonWidth: Int = context.resources.getDimensionPixelSize(R.dimen.follow_button_v3_width)
    /**
     * The flag stays on the button and becomes the default for the next bind.
     */
    var refreshOnBind: Boolean = false
    private val delegate: FollowUserController = FollowUserController(this) {
        isSelected = delegate.user?.isFollowing == true
    }

    fun bind(user: UserBean?, refreshOnBind: Boolean = this.refreshOnBind) {
        this.refreshOnBind = refreshOnBind
        delegate.user = user
        // The builder is always cleared, so any builder set before is dropped on each bind.
        delegate.paramsBuilder = null
        delegate.bind()
    }

    /**
     * An EXACTLY width is kept and any other mode becomes exactly buttonWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (widthMode == MeasureSpec.EXACTLY) widthSize else buttonWidth, MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.loadJob?.cancel()
    }
}
