/*
 * Serializable response model that holds a current story identifier and lists of interactive story
 * infos, stories and background infos, mapped from snake_case JSON keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty values.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.augc.collection.AugcStoryResponse")
data class AugcStoryResponse(
    @SerialName("current_ugc_story_uuid")
    val currentUgcStoryUuid: String = "",
    @SerialName("ugc_ai_interactive_story_infos")
    val ugcAiInteractiveStoryInfos: List<AugcStoryInfoBean> = emptyList(),
    @SerialName("ugc_stories")
    val ugcStories: List<UgcStoryBean> = emptyList(),
    @SerialName("multiple_background_infos")
    val multipleBackgroundInfos: List<AiifMultipleBackgroundBean> = emptyList()
)
