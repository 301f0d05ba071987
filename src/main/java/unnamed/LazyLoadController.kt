/*
 * Defers a load until tryLoad is called after enable or allow. tryLoad clears isLazyFetch, then
 * calls onDataReady while noResult is still set and onPendingData otherwise, so repeated calls do
 * nothing until the controller is re-armed.
 */
package unnamed

import li.etc.paging.common.LazyStateData

class LazyLoadController(
    private val onDataReady: () -> Unit,
    private val onPendingData: (() -> Unit)? = null
) {

    private val loadState = LazyStateData()

    fun enable() {
        loadState.isLazyFetch = true
        loadState.noResult = true
    }

    fun tryLoad() {
        if (loadState.isLazyFetch) {
            loadState.isLazyFetch = false
            if (loadState.noResult) {
                onDataReady()
            } else {
                onPendingData?.invoke()
            }
        }
    }

    fun disablePendingData() {
        loadState.noResult = false
    }

    /**
     * Re-arms without resetting noResult, so after disablePendingData the next tryLoad runs
     * onPendingData.
     */
    fun allow() {
        loadState.isLazyFetch = true
    }

    // Other names callers use for the members above.
    fun arm() = enable()
    fun activate() = enable()
    fun trigger() = tryLoad()
    fun cancelDeferred() = disablePendingData()
    fun markLoaded() = disablePendingData()

    companion object
}
