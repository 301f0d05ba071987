/*
 * Maps a response flow to draft UUID strings by routing each collection of the source through a
 * fresh CreateDraftMappedCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CreateDraftMappedFlow(
    private val source: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CreateDraftMappedCollector(collector))
    }
}
