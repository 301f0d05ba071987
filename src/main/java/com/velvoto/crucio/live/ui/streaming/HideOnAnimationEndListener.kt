/*
 * Makes the given layout INVISIBLE when an animation ends, keeping its space, unlike GONE; a
 * cancelled animation also ends here.
 */
package com.velvoto.crucio.live.ui.streaming

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class HideOnAnimationEndListener(
    private val layout: FrameLayout,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.INVISIBLE
    }
}
