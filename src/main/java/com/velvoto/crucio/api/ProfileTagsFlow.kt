/*
 * Exposes upstream HTTP responses as a flow whose values first pass through a
 * ProfileApiResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ProfileTagsFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ProfileApiResponseCollector(collector))
    }
}
