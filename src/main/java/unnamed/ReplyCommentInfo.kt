package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A top comment's first page of replies (a value of "top_comment_reply_infos", keyed by the
 * comment's uuid): the reply uuids, the cursor and whether more follow.
 */
@Serializable
data class ReplyCommentInfo(
    @SerialName("reply_comment_uuids")
    val replyPage: PageBean = PageBean(),
)

/** The same reply page under the name some comment responses use. */
typealias ThreadLink = ReplyCommentInfo
