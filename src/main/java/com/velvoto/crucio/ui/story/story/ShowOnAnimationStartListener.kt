/*
 * Makes the given layout VISIBLE as soon as an animation starts, so it can be seen for the whole
 * animation.
 */
package com.velvoto.crucio.ui.story.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class ShowOnAnimationStartListener(private val layout: FrameLayout) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        layout.visibility = View.VISIBLE
    }
}
