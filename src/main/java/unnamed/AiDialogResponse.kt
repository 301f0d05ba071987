/*
 * Serializable reply naming a character, a target dialog and a pass-through string; any field
 * missing from the input decodes as an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storydialog.ai.AiDialogResponse")
data class AiDialogResponse(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    @SerialName("pass_through")
    val passThrough: String = "",
    @SerialName("target_dialog_uuid")
    val targetDialogUuid: String = "",
)
