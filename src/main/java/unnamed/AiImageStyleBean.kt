/*
 * Image style record decoded by kotlinx.serialization; absent keys become empty strings, and desc
 * becomes null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays fixed if this class is renamed or moved.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageStyleBean")
data class AiImageStyleBean(
    // 图风UUID
    val uuid: String = "",

    // 示意图片
    @SerialName("image_uuid")
    val imageUuid: String = "",

    // 图风名称
    val name: String = "",

    // 图风描述
    val desc: String? = null
)
