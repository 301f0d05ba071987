package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将上游响应经 [InitialInfosResponseCollector] 解码后下发。
 */
class InitialInfosFlow(val flow: Flow<Response>) : Flow<CfgInitialV2Response> {
    /**
     * Each collect wraps the caller in a new collector; decoding errors surface as exceptions from
     * collect.
     */
    override suspend fun collect(collector: FlowCollector<CfgInitialV2Response>) {
        flow.collect(InitialInfosResponseCollector(collector))
    }
}
