package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a response flow into StoryFreeDialogCount values via FreeDialogCountCollector.
 */
class FreeDialogCountFlow(
    private val upstream: Flow<Response>
) : Flow<StoryFreeDialogCount> {
    override suspend fun collect(collector: FlowCollector<StoryFreeDialogCount>) {
        upstream.collect(FreeDialogCountCollector(collector))
    }
}
