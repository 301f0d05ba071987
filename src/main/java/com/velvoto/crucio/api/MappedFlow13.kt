package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of the story like toggle: every collection runs the
 * upstream flow and passes its responses through [ResponseDecodingCollector10].
 */
class MappedFlow13(
    @JvmField val upstream: Flow<Response>
) : Flow<Any?> {
    /**
     * The flow is cold: nothing is requested until collect runs, and each collect wraps the given
     * collector anew.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ResponseDecodingCollector10(collector))
    }
}
