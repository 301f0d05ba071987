package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collection wraps the given collector, so every Response from source is turned into a
 * String.
 */
class QqUnionIdFlow(private val source: Flow<Response>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // The QQ union reply is reduced to its union id.
        val collectOfAliSessionTicket = QqUnionIdCollector(FlowCollector { bean -> collector.emit(bean.unionId) })
        source.collect(collectOfAliSessionTicket)
    }
}
