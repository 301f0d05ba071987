package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a flow of raw HTTP responses into a flow of decoded milerex item lists, decoding each
 * response as it is collected.
 */
class UserMilerexFlow(private val source: Flow<Response>) : Flow<ListResponse<MilerexItemBean>> {
    override suspend fun collect(collector: FlowCollector<ListResponse<MilerexItemBean>>) {
        source.collect(ApiResultCollector2(collector))
    }
}
