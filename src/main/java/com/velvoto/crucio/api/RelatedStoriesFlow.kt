/*
 * Each collect runs the response source anew, converting every response through a
 * RelatedStoriesCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RelatedStories

class RelatedStoriesFlow(private val source: Flow<Response>) : Flow<RelatedStories> {
    override suspend fun collect(collector: FlowCollector<RelatedStories>) {
        source.collect(
            RelatedStoriesCollector(collector)
        )
    }
}
