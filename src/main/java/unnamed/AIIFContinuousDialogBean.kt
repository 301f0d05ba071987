package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a message missing any key still decodes; choices stays null when
 * absent.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFContinuousDialogBean")
data class AIIFContinuousDialogBean(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    val text: String = "",
    val choices: String? = null
)

/** The same bean under the name its readers use. */
typealias AiIfContinuousDialogBean = AIIFContinuousDialogBean
