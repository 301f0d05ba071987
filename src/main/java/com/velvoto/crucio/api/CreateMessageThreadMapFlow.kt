/*
 * Adapts a Flow of Response into a Flow of decoded create-thread payloads by routing every
 * upstream item through CreateMessageThreadMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 创建消息会话响应映射 Flow
 *
 */
class CreateMessageThreadMapFlow(
    private val flow: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CreateMessageThreadMapCollector(collector))
    }
}
