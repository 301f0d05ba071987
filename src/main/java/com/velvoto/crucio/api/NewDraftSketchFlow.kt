/*
 * Exposes HTTP responses as an untyped flow by collecting upstream through an empty-response
 * collector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class NewDraftSketchFlow(
    private val upstream: Flow<Response>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiEmptyResponseCollector(collector))
    }
}
