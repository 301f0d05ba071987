/*
 * Names a subscribable channel by a fixed type string; five variants also carry an entity UUID,
 * while AiImageChannel is a singleton. Every variant prints a short label from toString.
 */
package com.velvoto.crucio.network.websocket

/**
 * Data-class equality in the variants compares the class and the UUID, not type.
 */
sealed class WsChannel(val type: String) {
    /**
     * The empty companion gives WsChannel.Companion a receiver for extension declarations.
     */
    companion object;

    data class AiInteractiveStoryChannel(val storyUuid: String) : WsChannel("ai_interactive_story") {
        override fun toString(): String = "AIIFStory(storyUuid=$storyUuid)"
    }

    data class AugcStoryChannel(val storyUuid: String) : WsChannel("ugc_ai_interactive_story_creating") {
        override fun toString(): String = "AugcStory(storyUuid=$storyUuid)"
    }

    data class StoryAiChatChannel(val storyUuid: String) : WsChannel("story_ai_chat") {
        override fun toString(): String = "StoryAiChat(storyUuid=$storyUuid)"
    }

    data class AiCharacterEditingChannel(val aiCharacterUuid: String) : WsChannel("ai_character_editing") {
        override fun toString(): String = "AiCharacterEditing(aiCharacterUuid=$aiCharacterUuid)"
    }

    data class AiSkinEditingChannel(val aiSkinUuid: String) : WsChannel("ai_character_skin_editing") {
        override fun toString(): String = "AiSkinEditing(aiSkinUuid=$aiSkinUuid)"
    }

    object AiImageChannel : WsChannel("ai_image") {
        /**
         * Any instance compares equal, and hashCode returns a constant to stay consistent with
         * that.
         */
        override fun equals(other: Any?): Boolean = this === other || other is AiImageChannel

        override fun hashCode(): Int = 78980745

        override fun toString(): String = "AiImage"
    }
}
