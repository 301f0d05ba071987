/*
 * Adapts a flow of raw responses into a flow of StoriesPageResponse. Each collect call routes the
 * upstream through a fresh StoriesPageMapCollector, so mapping and its exceptions happen in the
 * collecting coroutine.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoriesPageResponse

class StoriesPageMapFlow(private val flow: Flow<Response>) : Flow<StoriesPageResponse> {
    override suspend fun collect(collector: FlowCollector<StoriesPageResponse>) {
        flow.collect(StoriesPageMapCollector(collector))
    }
}
