/*
 * Maps a flow of responses to a Unit flow by collecting upstream through a
 * SkinLikeResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SkinLikeMapFlow(private val upstream: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        return upstream.collect(SkinLikeResponseCollector(collector))
    }
}
