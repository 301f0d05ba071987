/*
 * Serializable AI dialog history entry pairing a character UUID with content text; absent fields
 * decode as empty strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storydialog.ai.AiDialogHistoryBean")
data class AiDialogHistoryBean constructor(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val content: String = "",
) {
    companion object;
}
