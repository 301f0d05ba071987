/*
 * Wraps a flow of HTTP responses so each one is checked by HuaweiPushFlowCollector and reaches
 * downstream as Unit.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class HuaweiPushFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(HuaweiPushFlowCollector(collector))
}
