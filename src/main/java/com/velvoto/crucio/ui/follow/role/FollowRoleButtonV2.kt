/*
 * Role follow button whose visibility, label and style come from the FollowRoleState passed to
 * bindState. It owns a FollowRoleButton controller whose pending job is cancelled on detach. Width
 * is always measured EXACTLY, falling back to a dimension resource when the parent does not fix
 * it, and subclasses may restyle states but cannot change measuring or detach.
 */
package com.velvoto.crucio.ui.follow.role

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.theme.button.AppStyleButton
import unnamed.BoundActionFunction
import unnamed.FollowRoleButton

open class FollowRoleButtonV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    val delegate = FollowRoleButton(this, BoundActionFunction(this, 6) as (FollowRoleState) -> Unit)
    private val width: Int = context.resources.getDimensionPixelSize(R.dimen.follow_button_v3_width)

    /**
     * NONE hides the view. The other two states show it and set both label and style, so each
     * rebind fully replaces the previous look.
     */
    open fun bindState(state: FollowRoleState) {
        if (state == FollowRoleState.NONE) {
            isVisible = false
        } else {
            isVisible = true
            when (state) {
                FollowRoleState.UNFOLLOW -> {
                    text = context.getString(R.string.follow_plus)
                    setStyleType(29)
                }

                FollowRoleState.FOLLOWED -> {
                    text = context.getString(R.string.followed)
                    setStyleType(31)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.pendingJob?.cancel()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

        val realMeasureSpec = if (measuredMode != MeasureSpec.EXACTLY) {
            // 处理layout_width=wrap_content的情况
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        } else {
            // 处理原生的layout_width=match_parent、和具体的值
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        }

        super.onMeasure(realMeasureSpec, heightMeasureSpec)
    }
}
