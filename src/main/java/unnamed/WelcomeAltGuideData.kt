/*
 * Holds lists of story uuids for a welcome guide, read from snake_case keys; the three lists
 * default to empty and the two recommended uuids default to null, so input with missing keys still
 * decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.welcome.WelcomeAltGuideData")
data class WelcomeAltGuideData(
    @SerialName("female_story_uuids")
    val femaleStoryUuids: List<String> = emptyList(),

    @SerialName("male_story_uuids")
    val maleStoryUuids: List<String> = emptyList(),

    @SerialName("video_story_uuids")
    val videoStoryUuids: List<String> = emptyList(),

    @SerialName("recommend_video_story_uuid")
    val recommentVideoStoryUuid: String? = null,

    @SerialName("recommend_text_story_uuid")
    val recommentTextStoryUuid: String? = null
)
