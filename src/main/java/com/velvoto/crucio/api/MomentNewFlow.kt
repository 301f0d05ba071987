/*
 * Wraps a response flow. Each collect runs the source through a new MomentResponseCollector, which
 * receives the caller's MomentNewResponse collector cast to FlowCollector<Any?>.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response
import unnamed.MomentNewResponse

class MomentNewFlow(
    private val source: Flow<Response>
) : Flow<MomentNewResponse> {
    override suspend fun collect(collector: FlowCollector<MomentNewResponse>) {
        val f = this.source
        // Generic types are erased at runtime, so this unchecked cast performs no type check here.
        val c: MomentResponseCollector = @Suppress("UNCHECKED_CAST") MomentResponseCollector(collector as FlowCollector<Any?>)
        f.collect(c)
    }
}
