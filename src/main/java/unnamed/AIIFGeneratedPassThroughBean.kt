/*
 * Serializable record holding a story UUID plus a target dialog UUID and indices; strings default
 * to empty and both indices to -1.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.ws.AIIFGeneratedPassThroughBean")
data class AIIFGeneratedPassThroughBean(
        @SerialName("story_uuid")
        val storyUuid: String = "",
        @SerialName("target_dialog_uuid")
        val targetDialogUuid: String = "",
        @SerialName("target_dialog_index")
        val targetDialogIndex: Int = -1,
        val index: Int = -1,
) {
    /**
     * The key comes from AIIFDialogEntity.buildKey, taking the dialog index, then the index, then
     * the story UUID.
     */
    fun buildStoryKey(): String = AIIFDialogEntity.buildKey(targetDialogIndex, index, storyUuid)
}
