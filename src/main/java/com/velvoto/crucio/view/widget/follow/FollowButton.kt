/*
 * Text button that shows a user's follow state and passes follow logic to a FollowPresenter
 * created in init. Window attach, detach and visibility changes are forwarded to the presenter,
 * and the FollowContract.FollowView methods switch the label and the activated state. Subclasses
 * change only the look, by overriding applyStyle; the view callbacks are final.
 */
package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ae.FollowState
import li.etc.skycommons.view.ViewUtil

open class FollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), FollowContract.FollowView {
    lateinit var mFollowPresenter: FollowPresenter

    init {
        // applyStyle runs during superclass construction, so an override would see its own class's
        // fields before they are initialized.
        applyStyle(context)
        // The layout editor gets a static follow-plus label and no presenter, which is why every
        // presenter call below is guarded by isInEditMode.
        if (isInEditMode) {
            showFollowPlus()
        } else {
            mFollowPresenter = FollowPresenter(this)
        }
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            checkNotNull(mFollowPresenter) { "mFollowPresenter" }
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            mFollowPresenter.onDetached()
        }
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (!isInEditMode) {
            mFollowPresenter.onWindowVisibilityChanged(visibility)
        }
    }

    protected open fun applyStyle(context: Context) {
        gravity = Gravity.CENTER

        textSize = 12f
        setWidth(ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_72))
        setTextColor(ContextCompat.getColorStateList(context, R.color.follow_button_selector))
        setBackgroundResource(R.drawable.bg_follow_button)

        val padding = ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_6)
        setPadding(0, padding, 0, padding)
    }

    override fun setFollowState(followState: FollowState) {
        mFollowPresenter.setFollowState(followState)
    }

    final override fun resetState() {
        showFollowPlus()
    }

    final override fun hideView() {
        visibility = GONE
    }

    /**
     * Only the follow-plus state sets activated; the followed and mutual states both clear it.
     */
    final override fun showFollowPlus() {
        text = context.getString(R.string.follow_plus)
        isActivated = true
    }

    final override fun showFollowed() {
        text = context.getString(R.string.followed)
        isActivated = false
    }

    final override fun showMutualFollowPlus() {
        text = context.getString(R.string.follow_mutual_plus)
        isActivated = false
    }
}
