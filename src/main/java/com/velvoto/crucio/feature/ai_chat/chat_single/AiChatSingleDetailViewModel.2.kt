package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import unnamed.AiCharacter
import unnamed.AiTTSVoiceGenerateBean
import unnamed.AiTtsKeyEntity
import unnamed.ChatListItem.ChatMessageItem
import unnamed.Logger2
import unnamed.UgcTransactionBean

class AiChatSingleDetailViewModel(
) {

    private suspend fun offerTransactions(list: List<UgcTransactionBean>, source: String) {
        // Sends in list order; send suspends while the channel is full, so this call can wait on
        // the consumer.
        list.forEach { transaction ->
            transactionChannel.send(transaction)
        }
    }

    private fun ttsVoiceUuidFlow(): Flow<String> = flow {
        // Cold flow: getTtsVoiceUuid runs again on every collection.
        emit(getTtsVoiceUuid())
    }

    private suspend fun fetchVoiceFlow(
        ttsVoiceUuid: String,
        chatMessageItem: ChatMessageItem
    ): Flow<AiTTSVoiceGenerateBean>? {
        // A greeting without its own uuid uses the uuid of the first greeting dialog in the chat list
        val dialogUuid = if (chatMessageItem.dialog.isGreeting == true && chatMessageItem.dialog.uuid.isEmpty()) {
            // Picks the first greeting in list order that has a uuid; non-message items are
            // skipped.
            chatListState.value?.chats?.firstNotNullOfOrNull { model ->
                val dialogItem = model as? ChatMessageItem ?: return@firstNotNullOfOrNull null
                if (dialogItem.dialog.isGreeting == true) dialogItem.dialog.uuid else null
            }
        } else {
            chatMessageItem.dialog.uuid
        }

        // Covers a non-greeting dialog with an empty uuid and a chat list with no greeting uuid;
        // both return null instead of requesting voice.
        if (dialogUuid.isNullOrEmpty()) {
            Logger2.i("dialog id 错误")
            return null
        }

        return AiChatApi.getChatTTSVoice(ttsVoiceUuid, dialogUuid)
    }

    private suspend fun onPlayVoiceError(ttsContentUuid: String, throwable: Throwable) {
        // Stops the player only when it is still on the failed content, so an error from an older
        // request does not cut off audio started since.
        if (TTSProPlayer.currentPlayItem.value?.contentUuid == ttsContentUuid) {
            TTSProPlayer.stop()
        }
        handleError(throwable)
    }


    private class VoicePlaybackCollector(
        private val session: AiCharacter,
        private val dialogItem: ChatMessageItem,
        private val voiceName: String,
        private val viewModel: AiChatSingleDetailViewModel
    ) : FlowCollector<AiTTSVoiceGenerateBean> {

        override suspend fun emit(value: AiTTSVoiceGenerateBean) {
            // The cache key combines session uuid, voice uuid and rate, so changing any of them
            // yields a new key; a key that differs from voiceName means the voice content changed.
            val buildCachedText = dialogItem.buildCachedText(session.uuid, value.ttsVoiceUuid, value.ttsRate)
            // Runs before play so the change is handled ahead of the new item starting.
            if (buildCachedText != voiceName) {
                viewModel.onVoiceContentChanged()
            }

            val playItem = TTSProPlayer.PlayItem(buildCachedText, value.ttsUuid)
            TTSProPlayer.play(playItem)

            val ttsKeyDao = AppDatabase.getInstance().getAiTtsKeyDao()
            val ttsKey = AiTtsKeyEntity(buildCachedText, value.ttsUuid)
            ttsKeyDao.fetchItem(ttsKey)
        }
    }

    private class ResultMappedFlow(
        val upstream: Flow<AiTTSVoiceGenerateBean>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            // Drops each generated voice bean and emits one Unit per upstream value, keeping only
            // the count and timing.
            upstream.collect { result ->
                collector.emit(Unit)
            }
        }
    }

    private class ModelMappedFlow(
        val upstream: Flow<String>,
        private val viewModel: AiChatSingleDetailViewModel
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect { model ->
                collector.emit(model)
            }
        }
    }
}
