/*
 * Makes the given image visible when an animation starts, so the animated change can be seen from
 * its first frame.
 */
package com.velvoto.crucio.ui.story.basicmode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class BasicModeStoryActivityShowImageListener(private val imageView: ImageView): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        imageView.visibility = View.VISIBLE
    }
}
