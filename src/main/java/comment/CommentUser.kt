package comment

import app.user.UserProfile
import feed3.Comment

/** One comment with its author and the author's fans badge uuid, as the comment pages show it. */
data class CommentUser(
    val comment: Comment,
    var user: UserProfile,
    val fansBadgeUuid: String? = null,
)

/** The reply pages' name for [CommentUser]. */
typealias CommentDetail = CommentUser
