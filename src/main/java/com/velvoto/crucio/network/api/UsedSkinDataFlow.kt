/*
 * Wraps a flow of HTTP responses so collectors receive UgcStoryResponse values, each decoded by a
 * UsedSkinDataCollector during collection.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcStoryResponse

class UsedSkinDataFlow(private val flow: Flow<Response>) : Flow<UgcStoryResponse> {
    override suspend fun collect(collector: FlowCollector<UgcStoryResponse>) {
        flow.collect(UsedSkinDataCollector(collector))
    }
}
