/*
 * Each collect wraps the caller's collector in a new CollectionMinePageCollector and sends the
 * upstream responses through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionMinePageFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val resp = CollectionMinePageCollector(collector)
        upstream.collect(resp)
    }
}
