/*
 * Carries a decoded video highlight payload together with the related entities it references.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty lists or an empty string, and the two snake_case keys map to
 * camelCase properties.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight.VideoHighlightResponse")
data class VideoHighlightResponse(
    val users: List<UserBean> = listOf(),
    val collections: List<CollectionBean> = listOf(),
    val stories: List<StoryBean> = listOf(),
    val videos: List<VideoBean> = listOf(),
    @SerialName("current_story_highlight_uuid") val highlightUuid: String = "",
    @SerialName("story_highlights") val highlights: List<VideoHighlightBean> = listOf(),
)
