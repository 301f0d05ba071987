/*
 * Restores the send bar's feature panel when its animation stops: the panel becomes fully opaque
 * and its height follows its content. The start, cancel and repeat callbacks do nothing.
 */
package unnamed

import android.animation.Animator
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

class SendBarAnimatorListener2(val binding: IncludeAiChatSingleDetailSendbarBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls `onAnimationEnd` after a cancel, so the panel is reset whichever way the
     * animation stops.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.featurePanelLayout.alpha = 1.0f
        binding.featurePanelLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
