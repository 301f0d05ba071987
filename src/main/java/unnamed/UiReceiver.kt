package unnamed

/**
 * Told by a list which item position was just bound, so the pager behind it can load ahead.
 */
fun interface UiReceiver {
    fun onItemBound(index: Int)
}
