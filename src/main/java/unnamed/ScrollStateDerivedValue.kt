package unnamed

import androidx.compose.foundation.ScrollState

/**
 * Reads how far a scroll state can still move, for derivedStateOf in ScrollEdgeGradientAction:
 * kind 2 is the distance already scrolled from the top, kind 3 (and any other kind) the distance
 * left to the bottom.
 */
class ScrollStateDerivedValue(private val state: ScrollState, private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        2 -> state.value
        else -> state.maxValue - state.value
    }
}
