/*
 * Adapts a Flow of Response into a Flow of Unit success signals, passing every upstream response
 * through DeleteMessageMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 删除消息响应映射 Flow
 *
 */
class DeleteMessageMapFlow(
    private val flow: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DeleteMessageMapCollector(collector))
    }
}
