package com.velvoto.crucio.base.network.ws2

import unnamed.AIIFTtsAiAudioGeneratedBean
import unnamed.ChatTransactionBean
import unnamed.ContinuousDialogsGeneratedModel
import unnamed.OptionsGeneratedModel
import unnamed.TtsSourceAudioBean

/**
 * Events parsed from the channel frames of the global WebSocket by the command objects and handed
 * out through [WebSocketHolder]; each group carries the uuid of the object its channel belongs to.
 */
sealed class WsEvent {

    sealed class AiImageEvent : WsEvent() {
        data class AiImageUpdate(val aiImageUuid: String) : AiImageEvent()
    }

    sealed class AiCharacterEvent : WsEvent() {
        abstract val aiCharacterUuid: String

        data class AiCharacterSketchVideoUpdate(override val aiCharacterUuid: String) : AiCharacterEvent()

        data class AiCharacterDraftSketchUpdate(override val aiCharacterUuid: String) : AiCharacterEvent()

        data class AiCharacterProfileUpdated(override val aiCharacterUuid: String) : AiCharacterEvent()
    }

    sealed class AiSkinEvent : WsEvent() {
        abstract val storyUuid: String

        data class AiSkinDraftSketchUpdate(override val storyUuid: String) : AiSkinEvent()

        data class AiSkinSketchVideoUpdate(override val storyUuid: String) : AiSkinEvent()
    }

    sealed class AiStoryEvent : WsEvent() {
        abstract val storyUuid: String

        data class AiStoryErrorEvent(override val storyUuid: String, val message: String) : AiStoryEvent()
    }

    sealed class StoryEvent : WsEvent() {
        abstract val storyUuid: String

        data class StoryUpdate(override val storyUuid: String) : StoryEvent()

        data class StoryCharacterUpdate(override val storyUuid: String, val characterUuid: String) : StoryEvent()

        data class StoryCharacterDraftSketchUpdate(override val storyUuid: String, val characterUuid: String) : StoryEvent()
    }

    sealed class ChatMessageEvent : WsEvent() {
        abstract val storyUuid: String

        data class ChatMessage(
            override val storyUuid: String,
            val targetDialogUuid: String,
            val characterUuid: String,
            val content: String,
            val passThrough: String?,
        ) : ChatMessageEvent()
    }

    sealed class ChatEvent : WsEvent() {
        abstract val storyUuid: String

        data class ChatTransactions(override val storyUuid: String, val transactions: List<ChatTransactionBean>) : ChatEvent()

        data class ChatStreamCompleted(override val storyUuid: String) : ChatEvent()

        data class TtsSourceDialog(override val storyUuid: String, val data: TtsSourceAudioBean) : ChatEvent()

        data class TtsAiDialog(override val storyUuid: String, val data: AIIFTtsAiAudioGeneratedBean) : ChatEvent()

        data class OptionsGenerated(override val storyUuid: String, val model: OptionsGeneratedModel) : ChatEvent()

        data class ContinuousDialogsGenerated(override val storyUuid: String, val model: ContinuousDialogsGeneratedModel) : ChatEvent()
    }

    sealed class MessageThreadEvent : WsEvent() {
        data class NewMessage(val messageUuid: String, val messageThreadUuid: String) : MessageThreadEvent()

        /** Carries nothing: any update makes the thread list reload. */
        data object MessageThreadUpdate : MessageThreadEvent()
    }
}
