package unnamed

/**
 * Told by the message list which position it has just read, so the message pager can load an
 * older page when the top of the list comes near.
 */
interface PositionListener {
    fun onPositionChanged(firstVisibleItemPosition: Int)
}
