/*
 * Adapts a Flow of OkHttp responses into a Flow<Any?>, starting a fresh upstream collection
 * through an EmptyResponseParser on each collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow8(
    @JvmField val upstream: Flow<Response>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(EmptyResponseParser(collector))
    }
}
