package comment

import app.user.UserProfile

/**
 * A comment with its author, and the comment it replies to with that one's author (null when it
 * replies to nothing, or the replied comment or its author is missing from the page).
 */
data class CommentComposite(
    val comment: CommentUser,
    val reply: CommentUser? = null,
) {
    /**
     * True when this replies to another reply and not to its top comment: only then do the pages
     * prefix the text with the replied user's name.
     */
    val isReplyToOther: Boolean
        get() = reply != null && comment.comment.replyCommentUuid != comment.comment.topCommentUuid

    /** True while the page shows this comment stuck at the top; the menu offers the opposite. */
    var isSticky: Boolean = false

    /**
     * Takes the author and the replied author from [users] where it holds the same uuid; true when
     * at least one was replaced.
     */
    fun refreshUsers(users: Map<String, UserProfile?>): Boolean {
        var changed = false
        users[comment.user.uuid]?.let {
            comment.user = it
            changed = true
        }
        reply?.let { r ->
            users[r.user.uuid]?.let {
                r.user = it
                changed = true
            }
        }
        return changed
    }
}
