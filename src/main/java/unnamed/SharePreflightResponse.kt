/*
 * Reply decoded from snake_case JSON keys. Either field is left null when the input omits it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.share.SharePreflightResponse")
data class SharePreflightResponse(
    @SerialName("dubbing_share_video_url")
    val dubbingShareVideoUrl: String? = null,
    @SerialName("has_share_video")
    val hasShareVideo: Boolean? = null,
)
