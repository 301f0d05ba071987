package unnamed

/**
 * The writing screen's handler for its toolbar: the color icon and the popular icon.
 */
interface UgcWritingToolbarCallback {
    fun onColor()

    fun onPopular()
}
