/*
 * Holds one message alert as a kotlinx.serialization model with a title, body text, optional
 * detail action and read flag. JSON uses snake_case names, and missing fields decode to empty
 * strings or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.profile.MessageAlertInfo")
data class MessageAlertInfo(
    @get:JvmName("getTitle")
    @SerialName("title")
    val title: String = "",

    @get:JvmName("getMessage")
    @SerialName("message")
    val message: String = "",

    @get:JvmName("getMessageDetailAction")
    @SerialName("message_detail_action")
    val messageDetailAction: MessageDetailAction? = null,

    @get:JvmName("getReadFlag")
    @SerialName("read_flag")
    val readFlag: String? = null,

)
