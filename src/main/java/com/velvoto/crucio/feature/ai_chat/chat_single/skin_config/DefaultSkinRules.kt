package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

import unnamed.AiChatSingleDetailState

/**
 * The chat's default look (the character's own portrait sketch, the built-in default of the skin
 * list): present only while no skin is in use and the character has a portrait.
 */
@Suppress("ObjectPropertyName")
val AiChatSingleDetailState?.default_skin: ChatSkinConfig.Default?
    get() {
        val detail = this ?: return null
        if (detail.storyModel?.skin != null) return null
        val character = detail.characterModel.character
        if (!character.hasPortraitSketch()) return null
        return ChatSkinConfig.Default(
            character.portraitSketchImageUuid.orEmpty(),
            character.portraitSketchAnimatedImageUuid,
            isUsing = true
        )
    }
