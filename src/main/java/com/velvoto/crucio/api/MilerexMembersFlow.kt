/*
 * Exposes a response flow as a flow of Any? values by collecting the source through a
 * ResponseDecodingCollector2 around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MilerexMembersFlow(
    private val source: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseDecodingCollector2(collector))
    }
}
