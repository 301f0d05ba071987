/*
 * Wraps a flow of OkHttp responses so that collecting it passes each response through a
 * TopHintCollector, which delivers string lists.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TopHintFlow(@JvmField val upstream: Flow<Response>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(TopHintCollector(collector))
    }
}
