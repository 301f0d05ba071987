/*
 * Serializable record of a recommendation, a story uuid read from the key story_uuid, and an
 * optional subscript; each field has a default when it is absent.
 */
package unnamed

import app.story.StorySubscript
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.AdaptationBean")
data class AdaptationBean(
    val recommendation: String = "",
    @SerialName("story_uuid") val storyUuid: String = "",
    val subscript: StorySubscript? = null,
)
