/*
 * Serializable response with the current story uuid and a list of UgcStory2Bean, both empty when
 * their keys are absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.AcquireCharactersResponse")
data class AcquireCharactersResponse(
    @SerialName("current_ugc_story_uuid") val storyUuid: String = "",
    @SerialName("ugc_stories") val ugcStories: List<UgcStory2Bean> = listOf()
)
