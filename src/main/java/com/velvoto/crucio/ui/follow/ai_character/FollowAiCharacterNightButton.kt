/*
 * Themed button that owns a FollowAiCharacterController, exposes it as followHelper, cancels its
 * pending follow job on detach, and always measures its width as EXACTLY.
 */
package com.velvoto.crucio.ui.follow.ai_character

import android.content.Context
import android.util.AttributeSet
import com.velvoto.theme.button.AppStyleButton
import unnamed.BoundActionFunction
import unnamed.DimenUtils
import unnamed.FollowAiCharacterController

class FollowAiCharacterNightButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppStyleButton(context, attrs, defStyleAttr) {
    /**
     * Private, so outside code reaches the controller only through followHelper.
     */
    private val delegate = FollowAiCharacterController(this, BoundActionFunction(this, 3) as (FollowAiCharacterState) -> Unit)

    /** The controller under the name the profile header's bind reads (TaggedCallback 4). */
    val followHelper: FollowAiCharacterController get() = delegate

    /**
     * Used as the exact width whenever the parent's width mode is not EXACTLY. For example, an
     * AT_MOST spec of 300px still measures to 60dp in pixels.
     */
    private val maxWidth: Int = DimenUtils.dpToPx(60)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.pendingJob?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

        val realMeasureSpec = if (measuredMode != MeasureSpec.EXACTLY) {
            // 处理layout_width=wrap_content的情况
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        } else {
            // 处理原生的layout_width=match_parent、和具体的值
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        }

        // The height spec passes through unchanged; only the width is forced.
        super.onMeasure(realMeasureSpec, heightMeasureSpec)
    }
}
