/*
 * Renders a follow button for a tag, with its style and label set by a FollowTagPresenter through
 * showUnfollowed and showFollowed. The presenter is built in the constructor outside layout
 * preview, attached and detached with the window, and told each window visibility change. Width
 * falls back to a fixed dimension unless the parent gives an exact one.
 */
package com.velvoto.crucio.view.widget.followtag

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import screen.ScreenUtils
import com.velvoto.crucio.ui.widget.followtag.FollowTagPresenter

class FollowTagButtonV3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr), FollowTagContract.FollowTagView {
    /**
     * This is never assigned in edit mode, so every use of it is behind an isInEditMode check.
     */
    private lateinit var followTagPresenter: FollowTagPresenter

    private val buttonWidth = ScreenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)

    init {
        initPresenter()
    }

    private fun initPresenter() {
        // This runs before the edit-mode return, so the preview shows the unfollowed style and
        // label.
        showUnfollowed()
        if (isInEditMode) {
            return
        }
        followTagPresenter = FollowTagPresenter(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // For example, EXACTLY 250px is kept, while AT_MOST 500px becomes buttonWidth. Height is
        // not changed.
        val width = if (mode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            buttonWidth
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            followTagPresenter.attach()
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            followTagPresenter.detach()
        }
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (!isInEditMode) {
            // This runs after super, passing values such as VISIBLE or GONE.
            followTagPresenter.onVisibilityChanged(visibility)
        }
    }

    override fun showUnfollowed() {
        // The unfollowed and followed states differ in both the applied style and the label.
        applyStyle(3)
        text = context.getString(R.string.follow_plus)
    }

    override fun showFollowed() {
        applyStyle(12)
        text = context.getString(R.string.followed)
    }
}
