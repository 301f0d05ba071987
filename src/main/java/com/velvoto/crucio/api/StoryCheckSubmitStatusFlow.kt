/*
 * Each collect feeds the source responses through a new StoryCheckSubmitStatusCollector built
 * around the caller's collector, which receives whatever that collector emits.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryCheckSubmitStatusFlow(
    private val sourceFlow: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val storyCheckSubmitStatusCollector = StoryCheckSubmitStatusCollector(collector)
        sourceFlow.collect(storyCheckSubmitStatusCollector)
    }
}
