package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment

/**
 * The first half of the skin card flip: once the shown card is edge-on, [next] turns the other
 * card in. The fragment's animating flag is cleared by the second half's listener.
 */
class AiSkinDetailFlipListener(
    val fragment: AiSkinDetailFragment,
    val next: Animator,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        next.start()
    }
}
