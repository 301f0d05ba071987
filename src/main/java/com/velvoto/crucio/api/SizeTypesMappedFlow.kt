/*
 * Collects a Flow of okhttp Responses through SizeTypesResponseCollector, which wraps the
 * collector passed to collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SizeTypesMappedFlow(
    @JvmField val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SizeTypesResponseCollector(collector))
    }
}
