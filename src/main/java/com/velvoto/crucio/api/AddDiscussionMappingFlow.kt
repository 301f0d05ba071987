/*
 * Wraps an upstream response flow so each downstream collector receives values through a new
 * DiscussionResponseCollector3 built around it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AddDiscussionMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DiscussionResponseCollector3(collector))
    }
}
