/*
 * Pairs an AI chat response with a pinned flag that defaults to false; instances compare by both
 * fields.
 */
package unnamed

import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse

data class AiChatThreadModel(
    val info: AiChatResponse,
    val isPinned: Boolean = false
)
