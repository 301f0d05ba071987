package unnamed

/**
 * Told by StoryScrollPreviousListener when the list rests with its first item visible, so the
 * presenter can load the page before it.
 */
interface PreviousPageCallback {
    fun onLoadPrevious()
}
