package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends the writing menu's fade-out: once the editor view is transparent the popup window closes.
 */
class EditorAnimatorListener(private val menuState: UgcWritingMenuState) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        menuState.popupWindow.dismiss()
    }
}
