package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

/**
 * End of the sendbar feature panel's closing animation (SwitchedInvokeFunction case 15): the panel
 * is hidden and its height and alpha restored, the same state AiChatSingleDetailSendbarBinder.resetLayout
 * leaves.
 */
class CollapseAnimatorListener(private val binding: IncludeAiChatSingleDetailSendbarBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.featurePanelLayout.apply {
            isGone = true
            updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            alpha = 1f
        }
    }
}
