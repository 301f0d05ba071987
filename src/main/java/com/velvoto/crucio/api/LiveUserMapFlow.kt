/*
 * Maps an upstream response flow by collecting it through a new LiveUserMapCollector on every
 * collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveUserMapFlow(private val upStream: Flow<okhttp3.Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upStream.collect(LiveUserMapCollector(collector))
    }
}
