/*
 * Renders a follow button for a story role, with its style and label set by a FollowRolePresenter
 * through showUnfollowed and showFollowed. Callers bind a role by story and role id and may set a
 * state-change listener. The presenter is attached between window attach and detach and is told
 * each window visibility change. Width falls back to a fixed dimension unless the parent gives an
 * exact one.
 */
package com.velvoto.crucio.view.widget.followrole

import android.content.Context
import android.util.AttributeSet
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.y.FollowRole
import com.velvoto.theme.button.AppStyleButton
import screen.ScreenUtils
import com.velvoto.crucio.ui.follow.role.FollowRoleState
import com.velvoto.crucio.ui.widget.followrole.FollowRolePresenter

class FollowRoleButtonV3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr), FollowRoleContract.FollowRoleView {
    /**
     * This stays unassigned in layout preview. The lifecycle overrides guard with isInEditMode,
     * but refresh, bindRole and the listener setter do not, so they must only be called at
     * runtime.
     */
    private lateinit var followRolePresenter: FollowRolePresenter

    private val buttonWidth = ScreenUtils.getDimensionPixelSize(context, R.dimen.follow_button_v3_width)

    init {
        initPresenter()
    }

    private fun initPresenter() {
        showUnfollowed()
        if (isInEditMode) {
            return
        }
        followRolePresenter = FollowRolePresenter(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // For example, EXACTLY 200px stays 200px, while AT_MOST or UNSPECIFIED falls back to
        // buttonWidth.
        val width = if (mode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            buttonWidth
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            followRolePresenter.attach()
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            followRolePresenter.detach()
        }
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // Super runs first, and then the presenter gets the new window visibility, such as VISIBLE
        // or GONE.
        super.onWindowVisibilityChanged(visibility)
        if (!isInEditMode) {
            followRolePresenter.onVisibilityChanged(visibility)
        }
    }

    fun refresh() {
        followRolePresenter.refresh()
    }

    fun bindRole(storyUuid: String?, roleUuid: String?, anonymous: Boolean) {
        // Both ids are forwarded as given, null included, along with the anonymous flag.
        followRolePresenter.bindRole(storyUuid, roleUuid, anonymous)
    }

    fun setFollowRoleStateChangedListener(listener: ((FollowRole, FollowRoleState) -> Unit)?) {
        // A null listener is forwarded as is.
        followRolePresenter.setFollowRoleListener(listener)
    }

    override fun showUnfollowed() {
        // The style is applied before the label is set, and it is the other half of what separates
        // the two states.
        applyStyle(3)
        text = context.getString(R.string.follow_plus)
    }

    override fun showFollowed() {
        applyStyle(12)
        text = context.getString(R.string.followed)
    }
}
