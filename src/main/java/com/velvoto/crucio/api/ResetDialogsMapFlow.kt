/*
 * Maps a Response flow to decoded payloads; each collect wraps the downstream collector in a new
 * ResetDialogsMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResetDialogsMapFlow(
    private val source: Flow<Response>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(ResetDialogsMapCollector(collector))
    }
}
