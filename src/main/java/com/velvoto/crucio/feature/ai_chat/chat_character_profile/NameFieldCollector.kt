/*
 * Emits one image id per chat character model, whatever the class name suggests: the portrait
 * sketch first, then the background, then the avatar, else null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_character_profile

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatCharacterModel

/**
 * 从角色中提取相册图片字段（优先级：半身像 → 背景 → 头像）
 */
class NameFieldCollector(private val upstream: FlowCollector<String?>) : FlowCollector<AiChatCharacterModel> {
    override suspend fun emit(value: AiChatCharacterModel) {
        val portraitSketch = value.character.portraitSketchImageUuid
        val background = value.character.backgroundImageUuid
        val avatar = value.character.avatarImageUuid
        val result = when {
            !portraitSketch.isNullOrEmpty() -> portraitSketch
            !background.isNullOrEmpty() -> background
            // The avatar id is non-null here, so only emptiness is checked; for example, sketch
            // "", background null and avatar "a1" emit "a1".
            avatar.isNotEmpty() -> avatar
            else -> null
        }
        upstream.emit(result)
    }
}
