/*
 * Image view that owns its own FollowAiCharacterController and cancels the controller's pending
 * follow job when it leaves the window, so no request outlives the view.
 */
package com.velvoto.crucio.ui.follow.ai_character

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.BoundActionFunction
import unnamed.FollowAiCharacterController
import unnamed.SwitchingMapper

class FollowAiCharacterIconButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    val delegate = FollowAiCharacterController(this, BoundActionFunction(this, 2) as (FollowAiCharacterState) -> Unit, SwitchingMapper(0) as (Boolean) -> Unit)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The job is null until a click has started one.
        delegate.pendingJob?.cancel()
    }
}
