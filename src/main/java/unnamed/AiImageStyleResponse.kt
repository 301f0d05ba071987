/*
 * Serializable response holding a list of image styles; a missing "styles" key gives an empty
 * list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiImageStyleResponse")
data class AiImageStyleResponse(
    @SerialName("styles")
    val styles: List<AiImageStyleBean> = emptyList(),
)
