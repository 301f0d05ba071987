package unnamed

/**
 * A page of comments as the comment endpoints send it: the comments and their authors, the
 * pinned / hot / latest uuid pages, each top comment's first replies, and the fans badge per user.
 * Responses without pinned comments leave [topPage] empty.
 */
interface CommentPageResponse {
    val users: List<UserBean>
    val xUsers: List<XUser>
    val comments: List<CommentBean>
    val topPage: PageBean get() = PageBean()
    val hotPage: PageBean
    val latestPage: PageBean
    val topReplyCommentInfoMap: Map<String, ReplyCommentInfo>
    val userFansBadgeMap: Map<String, String>
}

/** The same page under the name some comment responses use. */
typealias CommentResponse = CommentPageResponse
