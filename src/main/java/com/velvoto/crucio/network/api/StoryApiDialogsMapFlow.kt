/*
 * Wraps a response flow so that collectors receive StoryDialogResponse values instead of raw
 * responses.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryDialogResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiDialogsMapFlow(private val upstream: Flow<Response>) : Flow<StoryDialogResponse> {
    override suspend fun collect(collector: FlowCollector<StoryDialogResponse>) {
        // Collection completes when the upstream flow completes.
        upstream.collect(StoryApiDialogsMapCollector(collector))
    }
}
