/*
 * Serializable payload of unread counts for several notification categories. It maps snake_case
 * JSON keys onto camelCase properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.notify.NotifyCountResponse")
data class NotifyCountResponse(
    @SerialName("comment_count")
    val commentCount: Int = 0,
    @SerialName("message_unread_count")
    val messageCount: Int = 0,
    @SerialName("system_count")
    val systemCount: Int = 0,
    @SerialName("ai_chat_unread_count")
    val aiChatCount: Int = 0,
    @SerialName("moment_tag_feeds_unread_count")
    val momentTagFeedsCount: Int = 0,
    @SerialName("moment_user_feeds_unread_count")
    val momentUserFeedsCount: Int = 0
) {
    companion object {
        /**
         * Because every parameter defaults to 0, this shared instance holds all counts at zero.
         */
        val EMPTY = NotifyCountResponse()
    }
}
