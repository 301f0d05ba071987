/*
 * Defines the closed set of socket event kinds, each with a fixed type string; most kinds also
 * carry the uuid of the object they concern.
 */
package com.velvoto.crucio.base.network.ws2

/**
 * Each subclass fixes its own type string, so all instances of one kind share it.
 */
sealed class WebSocket2Event(val type: String) {
    companion object {

    }

    data object UserMessage : WebSocket2Event("message")

    data class UgcStoryCreating(
        val storyUuid: String
    ) : WebSocket2Event("ugc_ai_interactive_story_creating")

    data class StoryAiChat(
        val storyUuid: String
    ) : WebSocket2Event("story_ai_chat")

    /**
     * 对话故事 TTS 生成情况
     */
    data class AiChatDialogTts(
        val aiStoryUuid: String
    ) : WebSocket2Event("ai_chat_dialog_tts")

    data class AiInteractiveStory(
        val storyUuid: String
    ) : WebSocket2Event("ai_interactive_story")

    data class AiCharacterEditing(
        val aiCharacterUuid: String
    ) : WebSocket2Event("ai_character_editing")

    data class AiSkinEditing(
        val aiSkinUuid: String
    ) : WebSocket2Event("ai_character_skin_editing")

    /**
     * Like UserMessage, it carries no identifier, so it is a single shared instance.
     */
    data object AiImage : WebSocket2Event("ai_image")
}
