/*
 * Review progress reply decoded by kotlinx.serialization, where only two fields map to snake_case
 * keys. Each of the five fields falls back to its default when missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcStoryReviewProgressResponse")
data class UgcStoryReviewProgressResponse(
    @SerialName("allow_expediting")
    val allowExpediting: Boolean = false,
    val hasExpedited: Boolean = false,
    @SerialName("header_text")
    val headerText: String = "",
    @SerialName("time_text")
    val timeText: String = "",
    val progress: List<UgcStoryReviewProgressBean> = emptyList()
)
