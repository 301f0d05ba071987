/*
 * Themed button that owns a FollowAiCharacterController, cancels the controller's pending follow
 * job on detach, and forces an exact width when measured.
 */
package com.velvoto.crucio.ui.follow.ai_character

import android.content.Context
import android.util.AttributeSet
import com.velvoto.theme.button.AppStyleButton
import unnamed.BoundActionFunction
import unnamed.DimenUtils
import unnamed.FollowAiCharacterController

class FollowAiCharacterStrokeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    /**
     * Public, so callers can reach the controller directly.
     */
    val delegate = FollowAiCharacterController(this, BoundActionFunction(this, 4) as (FollowAiCharacterState) -> Unit)

    /**
     * Used for wrap_content and unspecified widths alike. For example, an UNSPECIFIED spec yields
     * exactly 60dp in pixels.
     */
    private val maxWidth: Int = DimenUtils.dpToPx(60)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.pendingJob?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

        // Any mode other than EXACTLY (AT_MOST or UNSPECIFIED) falls to the fixed width and
        // ignores the size the parent offers.
        val realMeasureSpec = if (measuredMode != MeasureSpec.EXACTLY) {
            // 处理layout_width=wrap_content的情况
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        } else {
            // 处理原生的layout_width=match_parent、和具体的值
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        }

        super.onMeasure(realMeasureSpec, heightMeasureSpec)
    }
}
