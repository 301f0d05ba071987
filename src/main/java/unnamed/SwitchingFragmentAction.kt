package unnamed

import androidx.fragment.app.FragmentManager

/**
 * Click actions that capture the screen's fragment manager (the composition local the host fragment
 * provides; it may be null); [kind] picks the case.
 * 0 — the playground screen's top bar action (the more icon): the tree holds nothing it opens.
 */
class SwitchingFragmentAction(private val manager: FragmentManager?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> Unit
            else -> throw IllegalArgumentException("SwitchingFragmentAction: no case $kind")
        }
    }
}
