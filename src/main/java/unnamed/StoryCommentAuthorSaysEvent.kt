/*
 * Marks whether the comment with commentUuid is an author-says comment.
 */
package unnamed

data class StoryCommentAuthorSaysEvent(
    val isAuthorSays: Boolean,
    val commentUuid: String,
)
