package comment

import app.user.UserProfile

/**
 * One comment row of a comment page: the comment with its author, and the replies pinned under it.
 */
class CommentItemModel(val comment: CommentComposite) {
    private var pinnedReplies: List<CommentComposite> = emptyList()

    val topReplies: List<CommentComposite>
        get() = pinnedReplies

    fun setTopReplies(replies: List<CommentComposite>) {
        pinnedReplies = replies
    }

    /**
     * Takes the authors of the comment and of its pinned replies from [users] where it holds their
     * uuid; true when at least one was replaced.
     */
    fun matchUsers(users: Map<String?, UserProfile?>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val byUuid = users as Map<String, UserProfile?>
        var changed = comment.refreshUsers(byUuid)
        pinnedReplies.forEach {
            if (it.refreshUsers(byUuid)) {
                changed = true
            }
        }
        return changed
    }
}
