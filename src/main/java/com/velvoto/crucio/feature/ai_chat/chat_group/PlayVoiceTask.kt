package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.api.AiChatApi
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import unnamed.AiChatEvent
import unnamed.AiChatItemModel
import unnamed.AiChatTtsVoice
import unnamed.AiTtsFiles
import unnamed.ApiConstantsHolder
import unnamed.Logger2
import unnamed.MmkvStore

/**
 * Plays the TTS audio for one chat message, or stops it if it is already playing. A second call on
 * the same message acts as a toggle.
 */
class PlayVoiceTask(private val viewModel: AiChatGroupDetailViewModel, private val model: AiChatItemModel.Chat) {
    suspend fun run() {
        // Step 1: chatName data from chatNameFlow;
        // if missing, exit immediately
        val chatName = viewModel.chatNameFlow.value ?: return

        // Step 2: ai character map from chatName data by sender.characterUuid;
        // if missing, exit immediately
        val character = chatName.ugcAiCharacterMap[model.character.uuid] ?: return

        // Step 3: members tts voices from groupInfo,
        // if not exist, exit immediately
        val members = viewModel.groupInfo.value ?: return
        val ttVoices = members.memberTtsVoices ?: return

        // Step 4: use AiChatTtsVoice.pickVoice to get final tts voice uuid,
        // and tts voice file key
        val voiceUuid = AiChatTtsVoice.pickVoice(character, ttVoices)
        // The player key combines the character uuid and the picked voice, so changing the voice
        // gives a new key and a new cache entry.
        val formattedText = model.formatText(character.uuid, voiceUuid)

        // Step 5: if tts player is currently playing same key -> stop and return
        val playingItem = TTSProPlayer.current.value
        // Only an exact key match stops playback. Any other item goes on to replace the current
        // one.
        if (playingItem != null && playingItem.ttsContentUuid == formattedText) {
            TTSProPlayer.reset()
            return
        }

        // Step 6: check if cached tts fileName exists in DB,
        // and whether the actual file exists (mp4 or pcm);
        // if so, play from file and return
        val cachedTTSFile = AppDatabase.getInstance().aiTtsKeyDao().fetchData(formattedText)
        if (cachedTTSFile != null) {
            val mp4File = AiTtsFiles.getMp4File(cachedTTSFile.ttsUuid)
            // A DB row alone is not enough, because the file may have been deleted. If neither
            // file format exists, the code falls through and generates the audio again.
            if (mp4File.exists() || AiTtsFiles.getPcmFile(cachedTTSFile.ttsUuid).exists()) {
                val ttsItem = TTSProPlayer.AudioInfo(formattedText, cachedTTSFile.ttsUuid)
                TTSProPlayer.play(ttsItem)
                return
            }
        }

        // Step 7: check TTS price message from ApiConstantsHolder,
        // and compare it with the one stored in MMKV; if it exists but is new, send a message event
        val ttsPrice = ApiConstantsHolder.getConstants().aiChatTTSPriceMessage?.trim() ?: ""
        if (ttsPrice.isNotEmpty()) {
            val lastTTSPrice = MmkvStore.getStore().getString("ai_chat_tts_price_message", null)
            // Playback is skipped until the price message is acknowledged. This code never writes
            // the stored value, so the event repeats until something else saves it.
            if (lastTTSPrice != ttsPrice) {
                viewModel.messageChannel.trySend(AiChatEvent.TTSWaring(model, ttsPrice))
                return
            }
        }

        // Step 8: start the player with an item that has no file yet (loading state)
        val ttsItem = TTSProPlayer.AudioInfo(formattedText, null)
        // The item starts with a null file so the UI can show loading before the network result
        // arrives.
        TTSProPlayer.play(ttsItem)

        // Step 9: generate text to speech
        // if this is a greeting message with empty dialog id,
        // try to extract the correct dialog id from memory
        val dialogUuid = if (model.dialog.isGreeting == true && model.dialog.uuid.isEmpty()) {
            // The first greeting chat with a uuid in the loaded list supplies the uuid, and this is
            // null when no detail data is loaded.
            viewModel.detailDataFlow.value?.chats?.filterIsInstance<AiChatItemModel.Chat>()?.find { it.dialog.isGreeting == true && it.dialog.uuid.isNotEmpty() }?.dialog?.uuid
        } else {
            model.dialog.uuid
        }
        // Logging does not stop the request, so an empty or null dialog uuid is still sent.
        if (dialogUuid.isNullOrEmpty()) {
            Logger2.fail("dialog id 错误")
        }
        val targetUuid = viewModel.stateHolder.bundleUuid
        // On failure the loading item is cleared by key. Success is handled by TtsSaveCollector.
        AiChatApi.getChatTTSVoice(targetUuid, dialogUuid ?: "").flowOn(Dispatchers.IO).catch {
            viewModel.handlePlayVoiceError(it, formattedText)
        }.collect(TtsSaveCollector(model, character))
    }
}
