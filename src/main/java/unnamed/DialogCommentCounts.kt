/*
 * Holds a dialog's counts of comments, audio comments and video comments, each zero by default.
 */
package unnamed

data class DialogCommentCounts(
    val commentCount: Int = 0,
    val audioCommentCount: Int = 0,
    val videoCommentCount: Int = 0
)
