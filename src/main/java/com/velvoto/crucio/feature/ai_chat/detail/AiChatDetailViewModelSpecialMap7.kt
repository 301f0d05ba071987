/*
 * Maps each chat-detail state to the sender info shown for it, emitting one value per incoming
 * state. A null state falls back to the view model's current user; otherwise the character's
 * avatar wins, then the AI character's avatar, avatar background and emoji fields are tried in
 * that order, and null is emitted if all are empty.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatDetailState
import unnamed.SenderInfo
import unnamed.SenderResolver

/**
 * Transform: sender info, taken from the character's avatar if present,
 * else from the first non-empty value of the AI character.
 */
class AiChatDetailViewModelSpecialMap7(
    private val source: Flow<AiChatDetailState?>,
    private val model: AiChatDetailViewModel
) : Flow<SenderInfo?> {
    override suspend fun collect(collector: FlowCollector<SenderInfo?>) {
        source.collect { state ->
            val value = if (state == null) {
                SenderResolver.resolve(model.currentUser())
            } else {
                val aiCharacter = state.chat().aiCharacter
                val characterAvatar = state.character()?.avatar
                if (characterAvatar != null) {
                    // A null avatar name still yields sender info, with an empty string as its
                    // value.
                    SenderInfo(characterAvatar.name ?: "", isAvatarImage = false)
                } else {
                    val avatar = aiCharacter.avatar
                    val avatarBackground = aiCharacter.avatarBackground
                    val emojiAvatar = aiCharacter.emojiAvatar

                    if (!avatar.isNullOrEmpty()) {
                        SenderInfo(avatar, isAvatarImage = false)
                    } else if (!avatarBackground.isNullOrEmpty()) {
                        SenderInfo(avatarBackground, isAvatarImage = false)
                    } else if (emojiAvatar.isNotEmpty()) {
                        // Only this emoji branch sets isAvatarImage to true; every other branch
                        // passes false.
                        SenderInfo(emojiAvatar, isAvatarImage = true)
                    } else {
                        null
                    }
                }
            }
            collector.emit(value)
        }
    }
}
