/*
 * Decodes a response whose top_comment_uuids field becomes a PageBean, empty when the field is
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.comment.StickCommentResponse")
data class StickCommentResponse(
    @SerialName("top_comment_uuids")
    val topCommentPage: PageBean = PageBean(),
)
