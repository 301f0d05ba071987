/*
 * Sends a settings update for one story, then reads that story's settings again and emits them.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonObject
import unnamed.AiChatSettingResponse

fun AiChatGroupDetailRepository.submitSetting(storyUuid: String, jsonObject: JsonObject): Flow<AiChatSettingResponse> = flow {
    // The update's own response is dropped, and the re-read starts only after the update
    // completes.
    AiChatApi.chatSettingUpdate(storyUuid, jsonObject).single()
    val cur = AiChatApi.getChatSettingByUuid(storyUuid).single()
    emit(cur)
}
