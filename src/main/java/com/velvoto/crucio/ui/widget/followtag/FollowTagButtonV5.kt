/*
 * A button that shows and toggles whether a tag is followed, with all follow state kept in a
 * FollowTagPresenter created during init. A click hands the view tree's lifecycle to the
 * presenter, which runs the request and calls back showFollow or showFollowed. Becoming visible
 * again re-applies the last known state. The width is fixed to a dimension unless the parent asks
 * for an exact size.
 */
package com.velvoto.crucio.ui.widget.followtag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.DimenUtils
import unnamed.FollowTagView

class FollowTagButtonV5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr), FollowTagView {
    private lateinit var followTagPresenter: FollowTagPresenter
    private val buttonWidth: Int = DimenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)

    init {
        initialize()
    }

    private fun initialize() {
        showFollow()

        // In the layout editor the presenter is never created, so onWindowVisibilityChanged has to
        // return early too, before it reads the lateinit field.
        if (isInEditMode) {
            return
        }

        followTagPresenter = FollowTagPresenter(this)
        super.setOnClickListener {
            this.onButtonClick(it)
        }
    }

    private fun onButtonClick(view: View) {
        // Clicks are ignored when no lifecycle owner is found in the view tree.
        findViewTreeLifecycleOwner()?.let {
            followTagPresenter.onFollowClick(it.lifecycle)
        }
    }

    override fun showFollowed() {
        setStyleType(31)
        text = context.getString(R.string.followed)
    }

    override fun showFollow() {
        setStyleType(21)
        text = context.getString(R.string.follow_plus)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec)

        // For example, an AT_MOST spec of 500px or an UNSPECIFIED spec gives buttonWidth, and only
        // an EXACTLY spec keeps the parent's size.
        val width = if (widthMeasureMode == MeasureSpec.EXACTLY) widthMeasureSize else buttonWidth
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (isInEditMode) {
            return
        }
        followTagPresenter.onVisibilityChanged(visibility)
    }

    fun updateFollowState(tagName: String, isTagSubscribed: Boolean) {
        followTagPresenter.updateState(tagName, isTagSubscribed)
    }
}
