/*
 * Describes one decoded page of video highlight results, with users, collections, stories and
 * videos alongside the highlights; every field has a default, so absent JSON keys decode to empty
 * values.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties read JSON keys that differ from their own names: story_highlight_uuids fills
 * page, and story_highlights fills highlights.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight.VideoHighlightPageResponse")
data class VideoHighlightPageResponse(
    val users: List<User> = emptyList(),
    val collections: List<StoryCollection> = emptyList(),
    val stories: List<Story> = emptyList(),
    val videos: List<Video> = emptyList(),
    @SerialName("story_highlight_uuids") val page: PageInfo = PageInfo(),
    @SerialName("story_highlights") val highlights: List<VideoHighlightBean> = emptyList(),
)
