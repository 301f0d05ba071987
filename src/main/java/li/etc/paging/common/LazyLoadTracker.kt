package li.etc.paging.common

class LazyLoadTracker(
    private val firstLoadAction: () -> Unit,
    private val notFirstAction: (() -> Unit)? = null
) {
    /**
     * This state is never saved, so every new instance starts from the defaults.
     */
    private val state = LazyStateData()

    /**
     * This resets both flags, so the next dispatchLoad() runs firstLoadAction() again.
     */
    fun markLoaded() {
        state.isLazyFetch = true
        state.noResult = true
    }

    /**
     * Triggers firstLoadAction() or notFirstAction() once while state.isLazyFetch is true.
     *
     * state.noResult is true means not loaded yet, so firstLoadAction() is called
     * state.noResult is false means has loaded before, so notFirstAction() is called
     * state.isLazyFetch is set to false, so later calls do nothing until it is set again
     */
    fun dispatchLoad() {
        if (state.isLazyFetch) {
            state.isLazyFetch = false
            if (state.noResult) {
                firstLoadAction()
            } else {
                notFirstAction?.invoke()
            }
        }
    }

    /**
     * Once this is cleared, a re-armed dispatchLoad() calls notFirstAction() instead.
     */
    fun clearNoResult() {
        state.noResult = false
    }

    fun markLazyFetch() {
        state.isLazyFetch = true
    }

    companion object
}
