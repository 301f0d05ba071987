/*
 * Carries a send-message request body with the recipient UUID, text, optional image and audio and
 * a session UUID sent as live_session_uuid. Omitted fields decode to empty strings or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.message.request.MessageSendRequest")
data class MessageSendRequest(
    @SerialName("to_user_uuid")
    val toUserUuid: String = "",

    @SerialName("image")
    val imageBean: ImageBean? = null,

    @SerialName("audio")
    val audioBean: AudioBean? = null,

    @get:JvmName("getText")
    @SerialName("text")
    val text: String = "",

    @get:JvmName("getSessionUuid")
    @SerialName("live_session_uuid")
    val sessionUuid: String = "",

    )
