/*
 * Builds the display list for a group chat from the detail state, the pending items and the TTS
 * audio that is currently playing. Any non-empty result starts with a warning item. With no chats
 * it may add an invitation tip. Otherwise each chat gets its name, avatar, voice flags and
 * playback state, stored loading entries are dropped, and one loading item may be appended.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import unnamed.AiChatDialogBean
import unnamed.AiChatGroupDetailState
import unnamed.AiChatItemModel
import unnamed.AiChatTtsVoice
import unnamed.UgcCharacterBean

internal fun buildChatList(state: AiChatGroupDetailState?, pendingItems: List<AiChatItemModel>, enableName: Boolean, playingItem: TTSProPlayer.AudioInfo?): List<AiChatItemModel> {


    // Missing state or chat info yields an empty list, without even the warning item.
    if (state == null) return emptyList()
    val ugcChatInfo = state.chatInfo ?: return emptyList()
    val memberVoices = state.setting?.memberTtsVoices ?: emptyList()
    // The story's server-side dialog count: 0 while the group has not chatted yet.
    val status = state.storyModel.aiStory.dialogCount
    
    val chats = state.chats

    val isAdded = pendingItems.any { it is AiChatItemModel.Chat }
    // Loading can come from pending items or from stored chats; stored loading entries are dropped
    // below and re-added once at the end.
    val hasLoading = pendingItems.any { it is AiChatItemModel.Loading } || chats?.asReversed()?.any { it is AiChatItemModel.Loading } == true
    
    // A trailing loading item is shown only while no new chat item has arrived yet
    val establishLoading = !isAdded && hasLoading

    val items = mutableListOf<AiChatItemModel>()

    items.add(AiChatItemModel.Warning)

    if (chats.isNullOrEmpty()) {
        // With no chats and a non-zero dialog count the list holds only the warning, and no
        // loading item is added in this branch.
        if (status == 0) {
            // Only the first three names are joined; e.g. five active characters give three names
            // plus the suffix, while three or fewer give an empty suffix.
            val suffix = if (ugcChatInfo.activeCharacters.size > 3) "等" else ""
            val memberNames = ugcChatInfo.activeCharacters
                .take(3)
                .joinToString(
                    separator = "、",
                    postfix = suffix
                ) { it.name }
            val tipText = "你邀请了$memberNames" + "加入群聊"
            val defaultChat = AiChatItemModel.Chat(
                character = UgcCharacterBean("", "", 0, ""),
                dialog = AiChatDialogBean(
                    characterUuid = "",
                    text = tipText,
                    type = "text",
                    uuid = "",
                    isGreeting = true
                )
            )
            items.add(defaultChat)
        }
    } else {
        val mappedList = chats.mapNotNull { item ->
            when (item) {
                is AiChatItemModel.Loading -> null
                is AiChatItemModel.Chat -> {
                    val character = ugcChatInfo.ugcAiCharacterMap[item.character.uuid]


                    val voiceStatus = if (character != null) {
                        val voices = AiChatTtsVoice.pickVoice(character, memberVoices)
                        val key = item.formatText(character.uuid, voices)
                        // The player's state applies only when its content uuid equals the key
                        // that formatText builds from the character uuid and the picked voice.
                        if (playingItem != null && playingItem.ttsContentUuid == key) {
                            playingItem.state
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    item.copy(
                        aiCharacterName = character?.name,
                        enableName = enableName,
                        enableAvatar = true,
                        enableTTSVoice = true,
                        voiceState = voiceStatus
                    )
                }

                else -> item
            }
        }

        items.addAll(mappedList)

        if (establishLoading) {
            items.add(AiChatItemModel.Loading.LOADING_STATE)
        }
    }
    return items
}
