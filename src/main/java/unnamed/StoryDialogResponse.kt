package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 剧情对话响应
 */
@Serializable
@SerialName("com.velvoto.crucio.data.story.StoryDialogResponse")
data class StoryDialogResponse(
    val dialogs: List<DialogBean> = emptyList()
)
