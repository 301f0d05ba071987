/*
 * Shows a role follow button whose label and style are set by a FollowRolePresenter, which drives
 * it through the FollowRoleView callbacks. Callers push ids and state with updateFollowState. A
 * tap asks the presenter to toggle the follow. Window visibility changes let the presenter redraw
 * its stored state. The presenter is created only outside edit mode.
 */
package com.velvoto.crucio.ui.widget.followrole

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.DimenUtils
import unnamed.FollowRoleView

/**
 * 关注按钮（角色）
 */
open class FollowRoleButtonV5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr), FollowRoleView {
    private lateinit var followRolePresenter: FollowRolePresenter
    /**
     * Pixel width used whenever the parent does not demand an exact width.
     */
    private val buttonWidth = DimenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)

    init {
        init()
    }

    private fun init() {
        // Runs before the edit-mode check so layout previews also show the unfollowed label.
        showUnfollowed()
        if (isInEditMode) {
            return
        }
        followRolePresenter = FollowRolePresenter(this)
        // Taps do nothing until the view has a lifecycle owner, and the request runs in that
        // lifecycle's coroutine scope.
        super.setOnClickListener {
            findViewTreeLifecycleOwner()?.lifecycle?.let { lifecycle ->
                followRolePresenter.startFollowing(lifecycle)
            }
        }
    }

    override fun showFollowed() {
        setStyleType(31)
        setText(context.getString(R.string.followed))
    }

    override fun showUnfollowed() {
        setStyleType(29)
        setText(context.getString(R.string.follow_plus))
    }

    override fun resetState() {
        showUnfollowed()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // Fixed default width unless an exact width is requested
        val measureWidth = if (mode == MeasureSpec.EXACTLY) {
            size
        } else {
            buttonWidth
        }

        // Width is always passed on as EXACTLY: wrap_content (AT_MOST) becomes buttonWidth, while
        // an exact 200px stays 200px.
        val measureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY)
        super.onMeasure(measureSpec, heightMeasureSpec)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (!isInEditMode) {
            followRolePresenter.onVisibilityChanged(visibility)
        }
    }

    fun updateFollowState(characterUuid: String?, roleUuid: String?, isRoleFollowed: Boolean) {
        followRolePresenter.updateFollowState(characterUuid, roleUuid, isRoleFollowed)
    }
}
