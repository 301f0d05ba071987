package li.etc.paging.common

/**
 * The first-load switch of a paged screen, run by [LazyLoadTracker]: a load trigger (usually from
 * onResume) starts [firstLoadAction] once; after the page has loaded, a later trigger that was
 * re-armed runs [notFirstAction] instead; a reset (usually from onDestroyView) makes the next
 * trigger load the first page again.
 */
class PagingConfig(
    firstLoadAction: () -> Unit,
    notFirstAction: (() -> Unit)? = null
) {
    private val tracker = LazyLoadTracker(firstLoadAction, notFirstAction)

    /** Runs the pending load, if one is armed. */
    fun tryLoad() = tracker.dispatchLoad()

    fun loadIfNeeded() = tracker.dispatchLoad()

    fun checkLoad() = tracker.dispatchLoad()

    fun resume() = tracker.dispatchLoad()

    /** The first page has come back (or failed), so a re-armed trigger no longer reloads it. */
    fun markLoaded() = tracker.clearNoResult()

    fun setLoaded() = tracker.clearNoResult()

    fun loadFinished() = tracker.clearNoResult()

    fun complete() = tracker.clearNoResult()

    fun finishLoading() = tracker.clearNoResult()

    fun finishLoadMore() = tracker.clearNoResult()

    fun hideLoading() = tracker.clearNoResult()

    /** Arms the next trigger without forgetting that the page has loaded. */
    fun scheduleUpdate() = tracker.markLazyFetch()

    fun stop() = tracker.markLazyFetch()

    /** Forgets the loaded page, so the next trigger runs the first load again. */
    fun reset() = tracker.markLoaded()

    fun clear() = tracker.markLoaded()

    fun invalidate() = tracker.markLoaded()

    fun destroy() = tracker.markLoaded()
}
