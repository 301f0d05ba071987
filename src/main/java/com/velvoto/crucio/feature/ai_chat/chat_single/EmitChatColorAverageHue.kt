/*
 * Emits exactly one Int per call: the average hue stored for the image UUID, passed through
 * resolveColor first.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.emitChatColorAverageHue(imageUuid: String) {
    emit(AiChatCommonApi.resolveColor(ImageColorHueStore.fetchColorAverageHue(imageUuid)))
}
