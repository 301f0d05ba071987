/*
 * Makes the given FrameLayout VISIBLE as soon as the animation starts, so it is already on screen
 * for the first frame.
 */
package com.velvoto.crucio.ui.story.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class ShowOnStartListener(private val layout: FrameLayout) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        layout.visibility = View.VISIBLE
    }
}
