/*
 * Adapts an upstream Flow of responses into a Unit flow by collecting it through
 * ApiUnitResponseCollector3.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 举报 Flow 处理适配器
 */
class ReportFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ApiUnitResponseCollector3(collector))
    }
}
