package com.velvoto.crucio.feature.ai_character_ugc

/** A screen of the character editor that can publish the edited character. */
interface AiCharacterUgcPublishingViewModel {
    fun publishAiCharacter(onError: (String) -> Unit, onSuccess: () -> Unit)
}
