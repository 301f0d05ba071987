/*
 * Collects upstream responses through an AiChatStoryCollector that wraps the caller's collector,
 * and exposes them as an untyped flow.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryByUuidMapFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AiChatStoryCollector(collector))
    }
}
