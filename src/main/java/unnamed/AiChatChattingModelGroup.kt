/*
 * A serializable named group of chat model beans, with an empty model list and a null name by
 * default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_chat.AiChatChattingModelGroupBean")
data class AiChatChattingModelGroup(
    val models: List<AiChatChattingModelBean> = emptyList(),
    val name: String? = null,
) {
    /**
     * Prints the bean-style name that matches the serial name.
     */
    override fun toString(): String = "AiChatChattingModelGroupBean(models=$models, name=$name)"
}
