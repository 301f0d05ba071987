/*
 * Holds one text string; data-class equality compares it alone.
 */
package unnamed

data class ShowCommentCopyEvent(
    val text: String
)
