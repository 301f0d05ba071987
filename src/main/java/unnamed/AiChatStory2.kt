package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name keeps the AiChatStoryBean type name, so encoded data stays compatible; toString
 * reports that same name rather than AiChatStory2.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatStoryBean")
data class AiChatStory2(
    val uuid: String = "",
    val characters: List<UgcCharacterBean> = emptyList(),
    val dialogs: List<AiChatDialogBean> = emptyList(),
    val version: Int = 0,
    @SerialName("dialog_count") val dialogCount: Int = 0,
) {
    /** Background music of the chat page; null when the story has none. JSON key is a guess. */
    @SerialName("song_url")
    val songUrl: String? = null

    override fun toString(): String =
        "AiChatStoryBean(uuid=$uuid, characters=$characters, dialogs=$dialogs, version=$version, dialogCount=$dialogCount)"
}
