package unnamed

/**
 * Click actions that capture nothing (SwitchingComposableLambda remembers each once); [kind] picks the case.
 * 1 — the playground screen's sample button; 2, 3 — the simple top bar sample's confirm and more icons.
 * None of them has anything to act on.
 */
class SwitchingAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1, 2, 3 -> Unit
            else -> throw IllegalArgumentException("SwitchingAction: no case $kind")
        }
    }
}
