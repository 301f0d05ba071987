package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import moment.Moment2
import okhttp3.Response

class MomentFlow(
    private val flow: Flow<Response>
) : Flow<Moment2> {
    /**
     * Parsing happens lazily, only while this flow is being collected.
     */
    override suspend fun collect(collector: FlowCollector<Moment2>) {
        flow.collect(MomentCollector(collector))
    }
}
