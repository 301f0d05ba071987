package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class MomentNewFlow(
    private val source: Flow<Response>
) : Flow<MomentResponse> {
    override suspend fun collect(collector: FlowCollector<MomentResponse>) {
        val f = this.source
        // A new MomentResponseCollector is made per collect, so repeated collections stay
        // independent.
        val c: MomentResponseCollector = MomentResponseCollector(collector)
        f.collect(c)
    }
}
