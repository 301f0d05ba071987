/*
 * Animator listener that acts only when the animation ends. It then hides the send bar's feature
 * panel, sets its height back to wrap content and restores full opacity, so a later showing starts
 * from a normal layout.
 */
package unnamed

import android.animation.Animator
import android.view.View
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

class SendBarAnimatorListener(private val v: IncludeAiChatSingleDetailSendbarBinding) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val featurePanelLayout = v.featurePanelLayout
        featurePanelLayout.setVisibility(View.GONE)
        val layoutParams = featurePanelLayout.getLayoutParams()
        if (layoutParams == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the panel sizes to its content when shown
        // again.
        layoutParams.height = -2
        featurePanelLayout.setLayoutParams(layoutParams)
        v.featurePanelLayout.setAlpha(1.0f)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
