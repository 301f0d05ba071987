/*
 * Exposes a response flow as a flow of Any? by collecting upstream through a
 * StoryBackgroundResponseCollector wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateStoryBackgroundFlow(@JvmField val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(StoryBackgroundResponseCollector(collector))
    }
}
