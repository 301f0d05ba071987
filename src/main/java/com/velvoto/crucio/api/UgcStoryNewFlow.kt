/*
 * Exposes a raw response flow as UgcStoryResponse values by collecting it through a
 * StoryNewResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import unnamed.UgcStoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcStoryNewFlow(private val source: Flow<Response>) : Flow<UgcStoryResponse> {
    override suspend fun collect(collector: FlowCollector<UgcStoryResponse>) {
        source.collect(StoryNewResponseCollector(collector))
    }
}
