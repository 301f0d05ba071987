/*
 * Exposes a raw response flow as TagStoryPageResponse values by collecting it through a
 * StoryPageResponseCollector around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TagStoryPageFlow(private val source: Flow<Response>) : Flow<TagStoryPageResponse> {
    override suspend fun collect(collector: FlowCollector<TagStoryPageResponse>) {
        source.collect(StoryPageResponseCollector(collector))
    }
}
