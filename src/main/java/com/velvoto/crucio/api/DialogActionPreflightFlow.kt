package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream response is parsed by DialogActionPreflightCollector before it reaches the
 * collector.
 */
class DialogActionPreflightFlow(val source: Flow<Response>): Flow<DialogActionPreflightBean> {
    override suspend fun collect(collector: FlowCollector<DialogActionPreflightBean>) {
        source.collect(DialogActionPreflightCollector(collector))
    }
}
