/*
 * Wraps a flow of raw responses so that collecting it yields Story values, one per response,
 * parsed by MomentRelatedStoriesCollector.
 */
package com.velvoto.crucio.network.api

import app.story.StoryLibrary as Story
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentRelatedStoriesFlow(
    private val flow: Flow<Response>
) : Flow<Story> {
    override suspend fun collect(collector: FlowCollector<Story>) {
        flow.collect(MomentRelatedStoriesCollector(collector))
    }
}
