/*
 * Adapts a response flow into a price flow by collecting the upstream through a new
 * PreflightRefineProfileCollector each time.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将上游的响应解析为 chat_credit_price（缺省为 0）后向下游发射。
 */
class PreflightRefineProfileFlow(
    private val upstream: Flow<Response>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PreflightRefineProfileCollector(collector))
    }
}
