package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer.AudioInfo
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import unnamed.AiChatEvent
import unnamed.AiChatItemModel
import unnamed.AiTtsFiles
import unnamed.ApiConstantsHolder
import unnamed.MmkvStore

/**
 * Handles text message readout and TTS playback.
 */
internal suspend fun AiChatSingleDetailViewModel.playVoiceAction(model: AiChatItemModel.Chat) {
    // Without loaded chat details there is no uuid to build the key from, so nothing plays.
    val detail = chatDetail.value ?: return
    val textKey = model.formatText(detail.uuid, ttsVoice.value)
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

    // flatMapConcat handles each voice uuid in turn, and ttsKey is collected to completion before
    // the ttsUuid flow is returned.
    sourceFlow()
        .flatMapConcat { ttsVoiceUuid ->
            tasks.ttsUuid(ttsVoiceUuid).also { tasks.ttsKey(ttsVoiceUuid, model.uuid).collect() }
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
        .collect { aiTtsKeyBean ->
            if (aiTtsKeyBean != null) {
                // Player calls are made on the main dispatcher because collection may follow IO
                // work.
                withContext(Dispatchers.Main) {
                    TTSProPlayer.play(
                        AudioInfo(
                            textKey,
                            aiTtsKeyBean
                        )
                    )
                }
            } else if (detail.useSubscription) {
                // A null key means no audio; which notice appears depends on subscription use and
                // ownership.
                eventChannel.trySend(AiChatEvent.TTSWaring(model, "这个信件说什么了呢？可以看看文字嘛"))
            } else if (aiChatSubscription.value == null || detail.isOwner) {
                showFragmentStatus.value = showFragmentStatus.value.copy(showBindSubscriptionFragment = true)
            } else {
                eventChannel.trySend(AiChatEvent.TTSWaring(model, "这个信件说什么了呢？让写信人（房主）开启一下语音功能吧"))
            }
        }
}
