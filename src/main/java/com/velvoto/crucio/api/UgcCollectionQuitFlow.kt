/*
 * Exposes a raw response flow as Unit signals by collecting it through an ApiCheckCollector around
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcCollectionQuitFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiCheckCollector(collector))
    }
}
