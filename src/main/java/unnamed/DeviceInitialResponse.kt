/*
 * Holds the two optional fields of a serialized device start-up reply, and each is null when its
 * key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.welcome.DeviceInitialResponse")
data class DeviceInitialResponse(
    @SerialName("prefer_to_story_scroll_mode")
    val preferToStoryScrollMode: Boolean? = null,
    @SerialName("channel_story_uuid")
    val channelStoryUuid: String? = null,
)
