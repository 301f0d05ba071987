/*
 * Hides the given image when an animation ends, using GONE so it also stops taking up layout
 * space.
 */
package com.velvoto.crucio.ui.story.basicmode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class BasicModeStoryActivityHideImageListener(private val imageView: ImageView): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        imageView.visibility = View.GONE
    }
}
