package com.velvoto.crucio.feature.ai_chat.chat_single

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiChatCharacterModel
import unnamed.AiChatSettingResponse
import unnamed.AiChatTtsVoice
import unnamed.ChatActionState

@HiltViewModel
class AiChatSingleDetailViewModel @Inject constructor() : ViewModel() {
    private fun aiChatTTSVoice(character: AiChatCharacterModel?, aiChat: AiChatSettingResponse?): AiChatTtsVoice? {
        character ?: return null
        val defaultAiChatTTSVoice = character.character.defaultTTSVoiceUuid?.let {
            AiChatTtsVoice(it, character.character.defaultTTSRate)
        }
        aiChat ?: return defaultAiChatTTSVoice
        val ttsVoices = aiChat.ttsVoices ?: return defaultAiChatTTSVoice

        // The story's own setting applies only when its voice uuid is in the offered list;
        // otherwise the character default is used, which is null when the character has no default
        // voice uuid.
        return ttsVoices.find { it.uuid == aiChat.ttsVoiceUuid }?.let {
            AiChatTtsVoice(it.uuid, aiChat.ttsRate)
        } ?: defaultAiChatTTSVoice
    }
    private fun autoRegisterWebsocket(aiStoryUuid: String) {
        viewModelScope.launch {
            val event = WebSocket2Event.AiChatDialogTts(aiStoryUuid)
            val isLogin = AuthStore.getAccount().isLoggedIn

            // Skips the token request for guests and when this story's TTS event is already
            // registered, so repeat calls don't register it twice.
            if (!isLogin || GlobalWebSocketManager.getInstance().isRegistered(event)) {
                return@launch
            }

            WebSocketTokenApi.getAiChatDialogTTSToken(aiStoryUuid)
                .flowOn(Dispatchers.IO)
                .catch { e -> e.printStackTrace() }
                .collect { token ->
                    GlobalWebSocketManager.getInstance().register(event, token)
                }
        }
    }
    private fun autoSyncStoryChat(isUserChanged: Boolean, isStoryEmpty: Boolean) {
        viewModelScope.launch {
            repository.autoSyncStoryChat(isUserChanged)
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }
                .collect { detail ->
                    detail ?: return@collect

                    val messages = detail.messages
                    // Recorded before publishing the detail so the stored account matches the data
                    // just synced.
                    account = AuthStore.getAccount().currentUuid

                    // 空故事同步到多条消息时，记录最后一条消息
                    if (isStoryEmpty && !messages.isNullOrEmpty() && messages.size > 1) {
                        chatActionState = ChatActionState.ChatActionWithMessage(messages.lastOrNull()?.key)
                    }

                    _state.update { detail }
                }
        }
    }
}
