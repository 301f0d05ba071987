/*
 * Loads a group AI chat screen's data, keyed by the bundle_uuid from the saved state handle: the
 * chat info with its member characters, and the story with its dialog items. getStory stores the
 * story's version in storyIndex. Both loaders take the single value of an API flow and throw
 * IllegalArgumentException when the expected chat info or story is absent.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.SavedStateHandle
import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AiChatInfoModel
import unnamed.AiChatItemModel
import unnamed.AiChatStory
import unnamed.ChatResponse

class AiChatGroupDetailRepository(handle: SavedStateHandle) {
    /**
     * Stays -1 until getStory succeeds, then holds the loaded story version.
     */
    var storyIndex = -1
    val bundleUuid = handle.get<String>("bundle_uuid") ?: ""
    var isReady = false

    suspend fun getChatInfo(): AiChatInfoModel {
        val info = AiChatApi.fetchChatInfoList(bundleUuid).single()
        // Only the chat info whose uuid equals chatInfoUuid is used.
        val chatInfo = info.aiChatInfos.find { it.uuid == info.chatInfoUuid }

        return if (chatInfo != null) {
            val characters = info.aiCharacters.associateBy { it.uuid }
            // Keeps only active members, in member order, and drops members whose character is
            // absent from the response.
            val characterList = chatInfo.members.filter {
                it.status == "active"
            }.mapNotNull {
                characters[it.aiCharacterUuid]
            }
            // Covers members of every status, keyed by story character uuid; members lacking
            // either uuid or character are skipped, and on a duplicate key the last member wins.
            val characterMap = chatInfo.members
                .mapNotNull { member ->
                    val storyUuid = member.ugcStoryCharacterUuid
                    val character = characters[member.aiCharacterUuid]
                    if (storyUuid != null && character != null) {
                        storyUuid to character
                    } else null
                }
                .toMap()

            AiChatInfoModel(chatInfo, characterList, characterMap)
        } else {
            throw IllegalArgumentException("chat info null")
        }
    }

    suspend fun getStory(willRefreshSkin: Boolean): Pair<AiChatStory, List<AiChatItemModel>> {
        val result = AiChatApi.getStoryByUuid(bundleUuid, noDialogs = false, isEntry = willRefreshSkin).single() as ChatResponse
        val aiChatStory = result.buildStoryState()
        val characters = aiChatStory.aiStory.characters.associateBy { it.uuid }
        // Dialogs whose character is missing, or whose type is neither text nor ai_loading, are
        // dropped.
        val items = aiChatStory.aiStory.dialogs.mapNotNull {
            val character = characters[it.characterUuid]

            if (character != null) {
                when (it.type) {
                    "text" -> {
                        AiChatItemModel.Chat(it, character)
                    }

                    "ai_loading" -> {
                        AiChatItemModel.Loading(it, character)
                    }

                    else -> null
                }
            } else {
                null
            }
        }

        storyIndex = aiChatStory.aiStory.version

        return aiChatStory to items
    }

    companion object {
        /**
         * Resolves the skin, then the video through that skin, both by uuid; blank or unmatched
         * uuids give null, and only a missing story throws.
         */
        fun ChatResponse.buildStoryState(): AiChatStory {
            val skin = skinUuid?.takeIf { it.isNotEmpty() }
                ?.let { uuid ->
                    skins.find { it.uuid == uuid }
                }

            val video = skin?.videoUuid?.takeIf { it.isNotEmpty() }
                ?.let { videoUuid ->
                    videos.find { it.uuid == videoUuid }
                }

            val story = stories.find { it.uuid == storyUuid }
            return story?.let {
                val wsUrl = this.websocketUrl
                AiChatStory(it, wsUrl, skin, video)
            } ?: throw IllegalArgumentException("ai story null")
        }

        /**
         * The request starts only when the returned cold flow is collected.
         */
        fun submitSetting(chatUuid: String, key: String, value: String): Flow<Unit> {
            val extra = buildJsonObject {
                put(key, value)
            }
            return flow { emitAll(AiChatApi.chatSettingUpdate(chatUuid, extra)) }
        }
    }
}
