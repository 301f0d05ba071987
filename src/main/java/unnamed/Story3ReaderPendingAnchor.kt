/*
 * Holds a target segment id, its top offset, and whether scrolling should be smooth.
 */
package unnamed

data class Story3ReaderPendingAnchor(
    val segmentId: String,
    val topOffset: Int,
    val smoothScroll: Boolean
)
