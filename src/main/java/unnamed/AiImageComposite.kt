package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An AI image together with the image it produced (null while none is found for it).
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageComposite")
data class AiImageComposite(
    @SerialName("ai_image")
    val aiImage: AiImageBean,

    @SerialName("image")
    val image: ImageBean? = null,
)
