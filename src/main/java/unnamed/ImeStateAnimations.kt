package unnamed

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import kotlin.math.max

/**
 * IME listener of a send bar: reports each IME change to [onImeChanged] (visible, animating,
 * bottom inset) and each bottom-inset step, applied or animated, to [onHeightChanged].
 * The bottom inset is max(ime.bottom, systemBars.bottom).
 */
class ImeStateAnimations(
    val binding: ViewBinding,
    val panelLayout: View,
    val rootView: View,
    private val onHeightChanged: ((Int) -> Unit)?,
    private val onImeChanged: (visible: Boolean, animation: Boolean, bottom: Int) -> Unit,
) : IMEWindowInsetsCompositeListener() {

    override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
        val bottom = bottomInset(insets)
        onImeChanged(imeVisible, false, bottom)
        onHeightChanged?.invoke(bottom)
    }

    override fun onImeBoundsStart(bounds: WindowInsetsAnimationCompat.BoundsCompat) {
        // The insets applied before onStart are the end state, so imeVisible is the target.
        onImeChanged(imeVisible, true, if (imeVisible) bounds.upperBound.bottom else 0)
    }

    override fun onImeInsetsProgress(insets: WindowInsetsCompat, visible: Boolean, percent: Float) {
        onHeightChanged?.invoke(bottomInset(insets))
    }

    private fun bottomInset(insets: WindowInsetsCompat): Int = max(
        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
    )
}
