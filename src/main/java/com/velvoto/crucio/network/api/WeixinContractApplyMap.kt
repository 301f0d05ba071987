/*
 * Adapts a flow of raw responses into a flow of parsed contract-apply results. Collecting the
 * wrapper collects the upstream flow, and each response is parsed and forwarded as it arrives.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response
import unnamed.WeixinContractResponse as WeixinContractApply

class WeixinContractApplyMap(private val flow: Flow<Response>) : Flow<WeixinContractApply> {
    override suspend fun collect(collector: FlowCollector<WeixinContractApply>) {
        flow.collect(WeixinContractApplyMapCollector(collector))
    }
}

class WeixinContractApplyMapCollector(private val collector: FlowCollector<WeixinContractApply>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emission suspends until the downstream collector accepts the value.
        collector.emit(ResponseParser.parse(value, WeixinContractApply::class.java))
    }
}
