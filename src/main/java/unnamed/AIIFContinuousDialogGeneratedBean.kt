/*
 * Decodes a generated dialog batch, mapping snake_case wire keys onto properties; every field has
 * a default, so omitted keys yield empty, false, -1 or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFContinuousDialogGeneratedBean")
data class AIIFContinuousDialogGeneratedBean(
    val dialogs: List<AiIfContinuousDialogBean> = emptyList(),
    @SerialName("should_end")
    val shouldEnd: Boolean = false,
    @SerialName("current_end_round")
    val currentEndRound: Int = -1,
    @SerialName("pass_through")
    val passThrough: String? = null
)
