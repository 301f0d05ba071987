package unnamed

import android.animation.ValueAnimator
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

/**
 * Drives the AI chat sendbar's feature panel while it opens or closes (SwitchedInvokeFunction
 * case 15): the animated Int is the panel height; [kind] 0 fades the panel in as it grows, any
 * other kind fades it out as it shrinks.
 */
class HeightUpdateListener(
    private val binding: IncludeAiChatSingleDetailSendbarBinding,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val panel = binding.featurePanelLayout
        panel.updateLayoutParams { height = animation.animatedValue as Int }
        panel.alpha = if (kind == 0) animation.animatedFraction else 1f - animation.animatedFraction
    }
}
