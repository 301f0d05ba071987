/*
 * Flow adapter that collects the Response upstream through a ResponseUnwrapCollector2 wrapped
 * around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectorWrapFlow(private val upstream: Flow<Response>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ResponseUnwrapCollector2(collector))
    }
}
