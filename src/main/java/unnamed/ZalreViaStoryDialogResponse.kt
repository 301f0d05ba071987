/*
 * Decodes a dialog list with an optional version. A missing current_version stays null, and
 * missing dialogs give an empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_quest.ZalreViaStoryDialogResponse")
data class ZalreViaStoryDialogResponse(
    @SerialName("current_version")
    val currentVersion: Int? = null,
    @SerialName("dialogs")
    val dialogs: List<ChatDialogBean> = listOf()
)
