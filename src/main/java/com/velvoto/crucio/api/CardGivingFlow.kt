/*
 * Turns a flow of OkHttp responses into a Unit flow by collecting upstream through
 * CardGivingResponseCollector whenever this flow is collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CardGivingFlow(private val upstream: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(CardGivingResponseCollector(collector))
    }
}
