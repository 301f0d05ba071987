/*
 * Serializable metadata giving duration bounds in seconds plus the video generation models and
 * styles on offer; absent fields decode as zero or empty lists.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name stands in for the Kotlin class name wherever the serializer records a type
 * name, such as polymorphic encoding.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.video_highlight_draft.VideoHighlightDraftMetaBean")
data class VideoHighlightDraftMetaBean(
    @SerialName("minimum_duration_seconds") val minimumDurationSeconds: Int = 0,
    @SerialName("maximum_duration_seconds") val maximumDurationSeconds: Int = 0,
    @SerialName("available_video_generation_model_infos") val availableGenerationModelInfos: List<VideoHighlightDraftGenerationModelBean> = emptyList(),
    @SerialName("available_style_infos") val availableStyleInfos: List<VideoHighlightDraftStyleBean> = emptyList(),
)
