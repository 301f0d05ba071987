/*
 * Shows a follow button whose label and activated state come from a FollowPresenter through the
 * FollowStateView callbacks. The presenter is built in the constructor, except in layout preview.
 * It is attached while the view is in a window and is given track data and follow state by
 * callers. On each resume of the view tree's lifecycle owner, the presenter is also told the
 * current visibility.
 */
package com.velvoto.crucio.view.widget.followpick

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ai.FollowState
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.view.widget.follow.FollowContract
import com.velvoto.crucio.view.widget.follow.FollowPresenter
import screen.ScreenUtils
import li.etc.skywidget.button.SkyStateButton

class FollowPickButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SkyStateButton(context, attrs, defStyleAttr), FollowContract.FollowStateView {
    /**
     * This is never assigned in edit mode, so setTrackData, refresh and setFollowState must only
     * run at runtime.
     */
    private lateinit var followPresenter: FollowPresenter

    private val buttonWidth = ScreenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)

    init {
        initPresenter()
    }

    private fun initPresenter() {
        // The default label is set before the edit-mode return, so the preview also renders the
        // unfollowed look.
        showUnfollowed()
        if (isInEditMode) {
            return
        }
        followPresenter = FollowPresenter(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // An EXACTLY spec keeps the parent's width, so EXACTLY 300px stays 300px. AT_MOST or
        // UNSPECIFIED, such as AT_MOST 500px, uses buttonWidth instead. The height spec passes
        // through unchanged.
        val width = if (mode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            buttonWidth
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            followPresenter.attach()
        }

        super.onAttachedToWindow()
        // No observer is added when the tree has no lifecycle owner. If the owner is already
        // resumed, LifecycleRegistry delivers onResume to the new observer straight away.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            followPresenter.detach()
        }

        super.onDetachedFromWindow()
        // This removes the same instance added on attach, so a detached button stops reporting on
        // resume.
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun setTrackData(trackData: TrackData) {
        followPresenter.setTrackData(trackData)
    }

    fun refresh() {
        followPresenter.refresh()
    }

    override fun setFollowState(followState: FollowState?) {
        followPresenter.setFollowState(followState)
    }

    override fun resetFollowState() {
        showUnfollowed()
    }

    override fun hideButton() {
        // INVISIBLE still keeps the button's space in layout.
        visibility = INVISIBLE
    }

    /**
     * Activated is false only here. The followed and mutual states both set it true and differ
     * only in text.
     */
    override fun showUnfollowed() {
        text = context.getString(R.string.follow_plus)
        isActivated = false
    }

    override fun showFollowed() {
        text = context.getString(R.string.followed)
        isActivated = true
    }

    override fun showMutualFollowed() {
        text = context.getString(R.string.follow_mutual_plus)
        isActivated = true
    }

    // 本页 onResume 需要关注状态
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // The observer is declared after init but is only read from attach onward, when it is
        // already initialized.
        override fun onResume(owner: LifecycleOwner) {
            followPresenter.onVisibilityChanged(visibility)
        }
    }
}
