/*
 * Builds a cold flow that looks up an image's average hue and emits one color resolved from it.
 * Nothing runs until the flow is collected.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun chatColorAverageHue(imageUuid: String?): Flow<Int> = flow {
    val hue = ImageColorHueStore.fetchColorAverageHue(imageUuid)
    emit(AiChatCommonApi.resolveColor(hue))
}
