package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.view.isVisible
import com.velvoto.crucio.feature.web.thirdad.ThirdPartyWebviewActivity

/**
 * Hides the third-party page's progress bar once its run to 100% has finished animating.
 */
class ProgressCompleteListener(private val activity: ThirdPartyWebviewActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A page closed meanwhile has nothing left to hide.
        if (!activity.isDestroyed) {
            activity.binding.progressBar.isVisible = false
        }
    }
}
