/*
 * Updates the send bar's feature panel on each animation frame, setting its height to the animated
 * value and fading it in or out by type.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding

class SendbarAnimatorListener(
    val binding: IncludeAiChatSingleDetailSendbarBinding,
    val animationType: Byte
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Type 0 fades in with alpha equal to the fraction, and any other type fades out with 1 −
        // fraction; at fraction 0.25 the alpha is 0.25 or 0.75.
        when (animationType.toInt()) {
            0 -> {
                val layoutParams1 = binding.featurePanelLayout.layoutParams as ViewGroup.LayoutParams
                // The animator must produce Int values, as ValueAnimator.ofInt does, or this cast
                // throws.
                val value = animation.animatedValue as Int
                layoutParams1.height = value
                // Assigning the layout params back makes the new height take effect on the next
                // layout.
                binding.featurePanelLayout.layoutParams = layoutParams1
                val ratio = animation.animatedFraction
                binding.featurePanelLayout.alpha = ratio
            }
            else -> {
                val layoutParams1 = binding.featurePanelLayout.layoutParams as ViewGroup.LayoutParams
                val value = animation.animatedValue as Int
                layoutParams1.height = value
                binding.featurePanelLayout.layoutParams = layoutParams1
                val ratio = animation.animatedFraction
                binding.featurePanelLayout.alpha = 1 - ratio
            }
        }
    }
}
