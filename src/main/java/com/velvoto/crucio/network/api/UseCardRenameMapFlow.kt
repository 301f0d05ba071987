/*
 * Exposes a Flow of HTTP responses as a Flow of ApiResult<Unit>, one result per response.
 */
package com.velvoto.crucio.network.api

import unnamed.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将Response解析为ApiResult
 */
class UseCardRenameMapFlow(private val flow: Flow<Response>): Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        // Upstream is collected only when this flow is, and each response is converted by
        // UseCardRenameResultCollector.
        flow.collect(UseCardRenameResultCollector(collector))
    }
}
