package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * AI 图片 Bean。
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageBean")
data class AiImageBean(
    val uuid: String = "",
    @SerialName("image_uuid")
    val imageUuid: String = "",
    val prompt: String? = null,
    val status: String = "",
    val style: AiImageStyleBean? = null,
    @SerialName("failure_message")
    val failureMessage: String? = null,
    @SerialName("download_url")
    val downloadUrl: String? = null,
)
