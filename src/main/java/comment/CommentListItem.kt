/*
 * Models the rows of a comment list: three singleton title rows and a Comment row that delegates
 * user matching to its model.
 */
package comment

import app.user.UserProfile

sealed class CommentListItem {
    data object HotTitle : CommentListItem()
    data object LatestTitle : CommentListItem()
    data object TopTitle : CommentListItem()

    data class Comment(
        val commentComposite: CommentItemModel
    ) : CommentListItem() {
        fun matchUsers(users: Map<String?, UserProfile?>): Boolean {
            return commentComposite.matchUsers(users)
        }
    }
}
