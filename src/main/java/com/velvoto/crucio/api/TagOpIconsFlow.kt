/*
 * Wraps an upstream flow of HTTP responses so that collecting it yields string maps, with each
 * response handled by MapResponseCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TagOpIconsFlow(private val upstream: Flow<Response>) : Flow<Map<String, String>> {
    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        upstream.collect(
            MapResponseCollector(collector)
        )
    }
}
