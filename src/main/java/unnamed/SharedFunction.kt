package unnamed

/**
 * Shared callbacks that capture nothing; [kind] picks the case.
 * 14 — the end of the reader's tips fade (StoryActivity.cancelPendingWork): nothing is left to do
 * once the view is hidden.
 */
class SharedFunction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> Unit
            else -> throw IllegalArgumentException("SharedFunction: no case $kind")
        }
    }
}
