/*
 * Wraps an upstream Response flow so that each collection routes every response through
 * DialogApiCheckEditCollector, yielding Unit only for successful responses.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 收集上游 Response，交给 DialogApiCheckEditCollector 处理。
 * 只有业务校验成功时才向下游发射 Unit。
 */
class DialogApiCheckEditFlow(private val flow: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            DialogApiCheckEditCollector(collector)
        )
    }
}
