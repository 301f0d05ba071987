package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer.AudioInfo
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.AiChatEvent
import unnamed.AiChatItemModel
import unnamed.AiTtsFiles
import unnamed.ApiConstantsHolder
import unnamed.MmkvStore

/**
 * Handles text message readout and TTS playback.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun AiChatSingleDetailViewModel.playVoiceAction(model: AiChatItemModel.Chat) {
    // Without loaded chat details there is no uuid to build the key from, so nothing plays.
    val detail = detailState.value ?: return
    val character = detail.characterModel.character
    val textKey = model.formatText(character.uuid, aiChatTTSVoice(detail.characterModel, detail.setting))
    val playingItem = TTSProPlayer.current.value
    // Tapping the message that is already playing acts as a toggle and stops playback.
    if (playingItem?.ttsContentUuid == textKey) {
        TTSProPlayer.reset()
        return
    }

    val aiTtsKey = AppDatabase.getInstance().aiTtsKeyDao().fetchData(textKey)
    if (aiTtsKey != null) {
        // A cached key is only reused when its mp4 or pcm file is still on disk; otherwise audio
        // is fetched again.
        if (AiTtsFiles.getMp4File(aiTtsKey.ttsUuid).exists() || AiTtsFiles.getPcmFile(aiTtsKey.ttsUuid).exists()) {
            TTSProPlayer.play(AudioInfo(textKey, aiTtsKey.ttsUuid))
            return
        }
    }

    val needShowLimitedMessage = ApiConstantsHolder.getConstants().aiChatTTSPriceMessage?.trim().orEmpty()
    // The notice is shown until the stored value matches the current one; an empty or blank value
    // never blocks playback.
    if (needShowLimitedMessage.isNotEmpty() && MmkvStore.getInstance().getString("ai_chat_tts_price_message", null) != needShowLimitedMessage) {
        eventChannel.trySend(AiChatEvent.TTSWaring(model, needShowLimitedMessage))
        return
    }

    // Playback starts with no audio so the item shows as current while the key is fetched.
    TTSProPlayer.play(AudioInfo(textKey, null))

    // flatMapConcat handles each story uuid in turn (the story is created first when the chat has
    // none, as the setting page does); the dialog's voice is generated under the story, as the group
    // chat's PlayVoiceTask does.
    var voiceFlowFound = false
    flow { emit(requestToken()) }
        .flatMapConcat { storyUuid ->
            fetchVoiceFlow(storyUuid, model)?.also { voiceFlowFound = true } ?: emptyFlow()
        }
        .flowOn(Dispatchers.IO)
        .catch { throwable ->
            if (TTSProPlayer.current.value?.ttsContentUuid == textKey) {
                // Stops only if this message is still current, so a newer item started meanwhile
                // keeps playing.
                TTSProPlayer.reset()
            }
            handleError(throwable)
        }
        // Plays the generated audio and stores its key (VoicePlaybackCollector).
        .collect(AiChatSingleDetailViewModel.VoicePlaybackCollector(character, model, textKey, this))
    if (!voiceFlowFound && TTSProPlayer.current.value?.ttsContentUuid == textKey) {
        // No voice could be fetched for this message, so it no longer shows as current.
        TTSProPlayer.reset()
    }
}
