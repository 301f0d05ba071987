package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a raw response flow to a Unit flow by wrapping each downstream collector in
 * SkinUnlikeCollector.
 */
class SkinUnlikeFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SkinUnlikeCollector(collector))
    }
}
