/*
 * Builds one group detail state by running three loads at the same time: the story and its chats,
 * the chat info, and the settings for bundleUuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.single

internal suspend fun AiChatGroupDetailRepository.getGroupDetailState(isEntry: Boolean): AiChatGroupDetailState = coroutineScope {
    val storyDeferred = async { getStory(isEntry) }
    val chatInfoDeferred = async { getChatInfo() }
    val settingDeferred = async { AiChatApi.getChatSettingByUuid(bundleUuid).single() }
    // The awaits follow launch order, but coroutineScope cancels the other loads and rethrows if
    // any one of them fails.
    val storyPair = storyDeferred.await()
    val info = chatInfoDeferred.await()
    val setting = settingDeferred.await()
    AiChatGroupDetailState(
        chatInfo = info,
        storyModel = storyPair.first,
        chats = storyPair.second,
        setting = setting
    )
}
