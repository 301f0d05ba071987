/*
 * A user follow button that keeps the user, a params builder and a refresh flag for a controller.
 * bind stores the data and then asks the controller to bind, and the controller's callback sets
 * the selected look. The width rule matches the tag button, and detaching cancels the pending job.
 */
package com.velvoto.crucio.ui.follow.user

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.FollowUserController
import unnamed.ParamsBuilder
import unnamed.UserBean

open class FollowUserButtonV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    private val buttonWidth: Int = context.resources.getDimensionPixelSize(R.dimen.follow_button_v3_width)
    /**
     * This flag is written by every bind call and is also that call's default, so a value stays
     * until a later call passes a different one.
     */
    var refreshOnBind: Boolean = false
    private val delegate: FollowUserController = FollowUserController(this) {
        // isSelected is true only when isFollowing is exactly true, and a null user shows
        // unselected.
        isSelected = delegate.user?.isFollowing == true
    }

    /**
     * The user and builder are assigned before delegate.bind() so the controller sees the new
     * data. Leaving paramsBuilder out replaces any earlier builder with null.
     */
    fun bind(user: UserBean?, paramsBuilder: ParamsBuilder? = null, refreshOnBind: Boolean = this.refreshOnBind) {
        this.refreshOnBind = refreshOnBind
        delegate.user = user
        delegate.paramsBuilder = paramsBuilder
        delegate.bind()
    }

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
