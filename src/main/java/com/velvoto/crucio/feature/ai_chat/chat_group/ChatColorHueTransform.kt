/*
 * Forwards every value of the average hue flow for the given id into the caller's collector,
 * running that upstream flow on the IO dispatcher.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * 转换聊天颜色 hue
 */
class ChatColorHueTransform {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, id: String) {
        flowCollector.emitAll(chatColorAverageHue(id).flowOn(Dispatchers.IO))
    }

}
