/*
 * Wraps an upstream response flow so each downstream collector receives values through a new
 * StyleInfosResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DraftStylesMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StyleInfosResponseCollector(collector))
    }
}
