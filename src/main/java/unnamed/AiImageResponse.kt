package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reply to creating or reading one AI image: uuid names the AI image the call is about
 * (ai_image_uuid), found in aiImages; its imageUuid is then found in images. Missing lists are
 * empty.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageResponse")
data class AiImageResponse(
    @SerialName("ai_image_uuid")
    val uuid: String = "",

    @SerialName("ai_images")
    val aiImages: List<AiImageBean> = listOf(),

    @SerialName("images")
    val images: List<ImageBean> = listOf()
)
