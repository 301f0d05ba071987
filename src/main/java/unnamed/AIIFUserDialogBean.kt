/*
 * Serializable record of one user-written dialog line, tied to a story, the dialog it was inserted
 * from, and a character.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFUserDialogBean")
data class AIIFUserDialogBean(
    @SerialName("story_uuid")
    val storyUuid: String = "",
    @SerialName("inserted_from_dialog_uuid")
    val targetDialogUuid: String = "",
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val index: Int = 0,
    val text: String = "",
    @Transient
    val targetDialogIndex: Int = 0
)
