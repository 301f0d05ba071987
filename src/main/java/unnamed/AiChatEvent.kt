/*
 * Closed set of AI chat events: a TTS warning for a message, a login request and a usage warning.
 */
package unnamed

sealed class AiChatEvent {
    data class TTSWaring(val model: ChatMessageItem, val message: String) : AiChatEvent()

    data object LoginRequest : AiChatEvent()

    data object UsageWaring : AiChatEvent()
}
