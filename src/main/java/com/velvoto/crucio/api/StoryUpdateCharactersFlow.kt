package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DiffCharactersResponse
import com.velvoto.crucio.network.api.StoryUpdateCharactersCollector

/**
 * Wraps each upstream response through StoryUpdateCharactersCollector, so parsing happens lazily
 * per collection.
 */
class StoryUpdateCharactersFlow(
    private val upstream: Flow<Response>
) : Flow<DiffCharactersResponse?> {
    override suspend fun collect(collector: FlowCollector<DiffCharactersResponse?>) {
        upstream.collect(StoryUpdateCharactersCollector(collector))
    }
}
