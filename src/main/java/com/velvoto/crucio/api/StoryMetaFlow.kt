/*
 * Each collect wraps the caller's collector in a fresh StoryMetaCollector, then collects the
 * upstream responses into it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryMetaFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val storyCollector = StoryMetaCollector(collector)
        upstream.collect(storyCollector)
    }
}
