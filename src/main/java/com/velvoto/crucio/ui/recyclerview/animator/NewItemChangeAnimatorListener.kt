package com.velvoto.crucio.ui.recyclerview.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Ends the change animation of the new holder of [changeInfo]: the view is left at full alpha
 * and no offset, and the animator is told the change is over.
 */
class NewItemChangeAnimatorListener(
    private val animator: AIIFItemAnimator,
    private val changeInfo: AIIFItemAnimator.ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        animator.dispatchChangeStarting(changeInfo.newHolder, false)
    }

    override fun onAnimationEnd(animation: Animator) {
        viewAnimator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        animator.dispatchChangeFinished(changeInfo.newHolder, false)
        animator.changeAnimations.remove(changeInfo.newHolder)
        animator.dispatchFinishedWhenDone()
    }
}
