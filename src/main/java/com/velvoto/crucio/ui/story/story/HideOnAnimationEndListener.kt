/*
 * Sets the given layout to GONE when the animation ends, which also happens after a cancel, so it
 * stops taking layout space.
 */
package com.velvoto.crucio.ui.story.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class HideOnAnimationEndListener(private val layout: FrameLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
    }
}
