/*
 * Serializable record of a character's sketch media keyed by snake_case names, with
 * sketchResourceUrl read from animation_resource_url; every field has a default, so absent keys
 * still decode.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFCharacterSketchBean")
data class AIIFCharacterSketchBean(
    @SerialName("character_uuid")
    val characterUuid: String = "",
    @SerialName("portrait_image_uuid")
    val portraitImageUuid: String = "",
    @SerialName("spine_resource_url")
    val spineResourceUrl: String? = null,
    @SerialName("animation_resource_url")
    var sketchResourceUrl: String? = null,
    @SerialName("video_uuid")
    val videoUuid: String? = null,
    @SerialName("internal_video_url")
    var internalVideoUrl: String? = null
)
