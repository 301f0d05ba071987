/*
 * Maps a flow of responses to a flow of strings by collecting upstream through a
 * GroupCreateResponseCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class GroupCreateMapFlow(private val upstream: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(GroupCreateResponseCollector(collector))
    }
}
