package com.velvoto.crucio.ui.recyclerview.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

/**
 * Ends the change animation of the old holder of [changeInfo]: the view is put back to full
 * alpha and no offset, so it can be reused, and the animator is told the change is over.
 */
class OldItemChangeAnimatorListener(
    private val animator: AIIFItemAnimator,
    private val changeInfo: AIIFItemAnimator.ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        animator.dispatchChangeStarting(changeInfo.oldHolder, true)
    }

    override fun onAnimationEnd(animation: Animator) {
        viewAnimator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        animator.dispatchChangeFinished(changeInfo.oldHolder, true)
        animator.changeAnimations.remove(changeInfo.oldHolder)
        animator.dispatchFinishedWhenDone()
    }
}
