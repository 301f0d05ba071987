/*
 * Sets the given FrameLayout to GONE when the animation ends; Animator also calls onAnimationEnd
 * after a cancel, so a cancelled run hides it too.
 */
package com.velvoto.crucio.ui.story.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class HideOnEndListener(private val layout: FrameLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
    }
}
