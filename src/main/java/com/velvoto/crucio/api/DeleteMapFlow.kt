package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps a flow of responses to Unit for each response that passes the API checks.
 */
class DeleteMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    /**
     * This emits one Unit for each response that passes the checks, and the first failure ends
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(DeleteMapCollector(collector))
    }
}
