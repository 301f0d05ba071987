/*
 * Wraps a response flow as Unit signals; every collect routes the source through a new
 * SkinLikeCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SkinLikeFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SkinLikeCollector(collector))
    }
}
