/*
 * Maps a response flow to Unit signals by routing each collection of the source through a fresh
 * DeleteDraftMappedCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class DeleteDraftMappedFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(DeleteDraftMappedCollector(collector))
    }
}
