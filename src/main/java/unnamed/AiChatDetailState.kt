package unnamed

import app.model.CharacterInfo

/**
 * Screen state of the older character chat page (feature/ai_chat/detail): the character with its
 * related records, the character as the like and refresh calls return it, the story info, and the
 * last chat message. Only the character model is required.
 */
data class AiChatDetailState(
    val characterState: AiChatCharacterModel,
    val character: AiCharacter2? = null,
    val storyInfo: CharacterInfo? = null,
    val message: ChatMessage? = null,
) {
    fun character(): AiCharacter2? = character
}
