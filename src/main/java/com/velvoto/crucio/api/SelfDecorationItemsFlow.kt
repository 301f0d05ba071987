/*
 * Nothing runs until collect, which wraps the caller's collector in
 * SelfDecorationResponseCollector and collects upstream through it to yield
 * DecorationItemPageResponse values.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationItemPageResponse

class SelfDecorationItemsFlow(
    @JvmField val upstream: Flow<Response>
) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        upstream.collect(SelfDecorationResponseCollector(collector))
    }
}
