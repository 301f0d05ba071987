/*
 * Carries a comment UUID together with its sticky flag.
 */
package unnamed

data class StickCommentEvent(
    val isSticky: Boolean,
    val commentUuid: String
)
