/*
 * Holds a decoded welcome reply: a nullable guide payload and its type string, plus lists of
 * collections, stories, users and xstories that become empty when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.welcome.WelcomeAltResponse")
data class WelcomeAltResponse(
    @SerialName("guide_data")
    val guideData: WelcomeAltGuideData? = null,
    @SerialName("guide_type")
    val guideType: String? = null,
    val collections: List<Collection2> = emptyList(),
    val stories: List<Story> = emptyList(),
    val users: List<User> = emptyList(),
    @SerialName("xstories")
    val xStories: List<XStoryBean> = emptyList(),
)
