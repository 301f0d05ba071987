package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

/**
 * End of the sendbar feature panel's opening animation (SwitchedInvokeFunction case 15): the panel
 * goes back to WRAP_CONTENT at full alpha, so later content changes size it normally.
 */
class ExpandAnimatorListener(private val binding: IncludeAiChatSingleDetailSendbarBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.featurePanelLayout.apply {
            updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            alpha = 1f
        }
    }
}
