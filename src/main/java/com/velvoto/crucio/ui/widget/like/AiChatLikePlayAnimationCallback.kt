/*
 * Animation-end callback that makes the given AiChatLikeAnimatedView show the static icon for its
 * current activated state again.
 */
package com.velvoto.crucio.ui.widget.like

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class AiChatLikePlayAnimationCallback(
    private val view: AiChatLikeAnimatedView
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        view.updateDrawable()
    }
}
