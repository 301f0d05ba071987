/*
 * Sketch style record decoded by kotlinx.serialization; preview_image_uuid maps to
 * previewImageUuid, absent strings default to empty, and desc and tips default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.AiSketchStyleBean")
data class AiSketchStyleBean(
    // 画风名称
    val name: String = "",

    // 预览图片
    @SerialName("preview_image_uuid")
    val previewImageUuid: String = "",

    // 画风
    val style: String = "",

    // 画风描述
    val desc: String? = null,

    // 提示
    val tips: String? = null
)
