/*
 * Decodes one page of message threads with their messages and users. Every field has a default, so
 * missing keys still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.message.MessageThreadPageResponse")
data class MessageThreadPageResponse(
    @SerialName("message_threads") val messageThreadBeans: List<MessageThreadBean> = emptyList(),
    @SerialName("messages") val messageBeans: List<MessageBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("message_thread_uuids") val page: PageBean = PageBean()
)
