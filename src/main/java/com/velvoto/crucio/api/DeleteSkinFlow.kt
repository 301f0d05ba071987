/*
 * Adapts a response flow by collecting it through DeleteSkinCollector, which wraps the downstream
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeleteSkinFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DeleteSkinCollector(collector))
    }
}
