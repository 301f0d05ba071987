/*
 * Turns each HTTP Response from the upstream flow into a Story object via ResponseParser and
 * passes it to the wrapped downstream collector.
 */
package com.velvoto.crucio.network.api

import app.story.StoryLibrary as Story
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentRelatedStoriesCollector(
    private val collector: FlowCollector<Story>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val obj = ResponseParser.parse(value, Story::class.java)
        collector.emit(obj)
    }

}
