/*
 * Cold flow: each collect passes upstream Responses to a BooleanResponseCollector built around the
 * caller's Boolean collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class EraSelectorFlow(private val upstream: Flow<Response>) : Flow<Boolean> {

    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanResponseCollector(collector))
    }
}
