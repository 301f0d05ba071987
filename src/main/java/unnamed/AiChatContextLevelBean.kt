/*
 * Serializable name-and-limit pair whose serialized type name is fixed by SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai.AiChatContextLevelBean")
data class AiChatContextLevelBean(
    val name: String = "",
    val limit: Int = 0,
)
