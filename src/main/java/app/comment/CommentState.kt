/*
 * Models the rows of a comment list: two title markers and a comment entry whose user-change check
 * is handed to its composite.
 */
package app.comment

import app.user.UserProfile

internal sealed class CommentState {

    internal data object HotTitle : CommentState()

    internal data class Comment(
        val commentComposite: CommentComposite,
    ) : CommentState() {

        fun checkUsers(users: Map<String, UserProfile>): Boolean {
            return commentComposite.checkUserUpdate(users)
        }
    }

    internal data object LatestTitle : CommentState()
}
