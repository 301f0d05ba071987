/*
 * A follow button acting as FollowContract.FollowStateView: the show methods set the label and
 * style for each follow state, and setFollowState and setTrackData forward to a FollowPresenter
 * built around this view. The presenter is attached and detached with the window. While the view
 * is attached, a lifecycle observer reports the current visibility to it on each resume. In edit
 * mode no presenter is created, and the preview shows the unfollowed look.
 */
package com.velvoto.crucio.view.widget.follow

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ai.FollowState
import com.velvoto.theme.button.AppStyleButton
import com.velvoto.crucio.tools.track.TrackData
import screen.ScreenUtils

open class FollowButtonV3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppStyleButton(context, attrs, defStyleAttr), FollowContract.FollowStateView {
    private val followWidth = ScreenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)
    private lateinit var followPresenter: FollowPresenter

    /**
     * showUnfollowed is a virtual call made during construction, so a subclass override runs
     * before the subclass's own fields are set.
     */
    init {
        showUnfollowed()
        if (!isInEditMode) {
            followPresenter = FollowPresenter(this)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            followPresenter.updateVisibility(visibility)
        }
    }

    /**
     * Any width mode other than EXACTLY is replaced by followWidth. So wrap_content, which usually
     * arrives as AT_MOST, measures at followWidth, while an exact width keeps its size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val newWidthMeasureSpec = if (mode != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(followWidth, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        }
        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            followPresenter.attach()
        }

        super.onAttachedToWindow()
        // The observer is removed again on detach. If the view tree has no lifecycle owner, no
        // resume updates are sent.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            followPresenter.detach()
        }

        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun setFollowState(followState: FollowState?) {
        followPresenter.setFollowState(followState)
    }

    override fun resetState() {
        showUnfollowed()
    }

    override fun hide() {
        setVisibility(GONE)
    }

    override fun showUnfollowed() {
        text = context.getString(R.string.follow_plus)
        setButtonStyle(3)
    }

    override fun showFollowed() {
        text = context.getString(R.string.followed)
        setButtonStyle(12)
    }

    override fun showMutualFollow() {
        text = context.getString(R.string.follow_mutual_plus)
        setButtonStyle(12)
    }

    override fun setTrackData(trackData: TrackData) {
        followPresenter.setTrackData(trackData)
    }
}
