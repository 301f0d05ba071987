/*
 * Builds the character list of one story from a parsed UgcCharacterBundle. The story and its
 * interactive info are picked by ugcStoryUuid, and the related records are indexed by uuid. Each
 * uuid in characterOrder is then joined with its extra info, voice and skin, and the list is
 * sorted and emitted with the manager uuid.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.ui.ugc_aiif.voice.CharacterVoice
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import u8.UgcCharacterBundle
import x8.CharacterEntry

class CharactersMapCollector(private val collector: FlowCollector<Pair<List<CharacterEntry>, String>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parseError(value, UgcCharacterBundle::class.java)

        //当前故事及其互动信息
        val story = requireNotNull(response.ugcStories.firstOrNull { it.uuid == response.ugcStoryUuid })
        // requireNotNull throws IllegalArgumentException when either record is missing, so nothing
        // is emitted for that response.
        val storyInfo = requireNotNull(response.ugcAiInteractiveStoryInfos.firstOrNull { it.storyUuid == response.ugcStoryUuid })

        // associateBy keeps the last record for a repeated uuid; the same holds for the maps
        // below.
        val characterMap = story.characters
            .associateBy { it.uuid }

        val extraInfoMap = response.characterExtraInfos
            .associateBy { it.characterUuid }

        val ttsVoiceMap = response.aiTtsVoices
            .associateBy { it.uuid }

        val audioUploadResultMap = response.audios
            .associateBy { it.uuid }

        val skinDetailMap = response.videos
            .associateBy { it.uuid }

        val characters = ArrayList<CharacterEntry>()
        // Uuids with no character in the story or no extra-info record are skipped rather than
        // emitted as partial entries.
        for (uuid in response.characterOrder.list) {
            val character = characterMap[uuid]
            val extraInfo = extraInfoMap[uuid]
            if (character == null || extraInfo == null) {
                continue
            }

            //拿到这个角色的tts声音
            val ttsVoice = ttsVoiceMap[extraInfo.ttsVoiceUuid]
            val ttsVoiceSample = ttsVoice?.let { audioUploadResultMap[ttsVoice.audioUuid] }
            // A voice is attached only when both the TTS voice and its sample audio are found.
            val characterVoice: CharacterVoice? = if (ttsVoice != null && ttsVoiceSample != null) {
                CharacterVoice(ttsVoice, ttsVoiceSample)
            } else {
                null
            }
            // A null or empty skinUuid, or one with no matching video, leaves the skin null.
            val characterSkin = extraInfo.skinUuid.takeIf {
                !it.isNullOrEmpty()
            }?.let {
                skinDetail -> skinDetailMap[skinDetail]
            }?.toCharacterSkin()

            characters.add(
                CharacterEntry(
                    character,
                    extraInfo,
                    characterVoice,
                    characterSkin
                )
            )
        }

        // The sort is stable, so entries with equal sort keys keep their characterOrder order.
        val list = characters.sortedWith(SortKeyComparator())
        collector.emit(list to storyInfo.managerUuid)
    }
}
