/*
 * Serializable page of AI image results, with paging data read from the "ai_image_uuids" key and
 * two lists that default to empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImagePageResponse")
data class AiImagePageResponse(
    @SerialName("ai_image_uuids")
    val page: PageBean = PageBean(),

    @SerialName("ai_images")
    val aiImages: List<AiImageBean> = listOf(),

    @SerialName("images")
    val images: List<ImageBean> = listOf()
)
