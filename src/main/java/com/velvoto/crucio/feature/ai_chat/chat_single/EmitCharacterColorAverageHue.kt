/*
 * Fetches an image's average hue by UUID, converts it via resolveColor, and emits the resulting
 * Int once.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.instances.ImageColorHueStore
import com.velvoto.crucio.feature.ai_chat.chat_common.repository.AiChatCommonApi
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.emitCharacterColorAverageHue(imageUuid: String) {
    emit(AiChatCommonApi.resolveColor(ImageColorHueStore.fetchColorAverageHue(imageUuid)))
}
