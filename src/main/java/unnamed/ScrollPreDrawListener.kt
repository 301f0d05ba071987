package unnamed

import android.view.View
import android.view.ViewTreeObserver
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout

/**
 * Waits for a tab that has not been laid out yet: on the next pre-draw it removes itself and moves
 * the layout's indicator to [position] with [positionOffset]; the frame is drawn as usual.
 */
class ScrollPreDrawListener(
    private val target: View,
    private val layout: SmartTabCommonLayout<*>,
    private val position: Int,
    private val positionOffset: Float,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val observer = target.viewTreeObserver
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        }
        layout.scrollToPage(position, positionOffset)
        return true
    }
}
