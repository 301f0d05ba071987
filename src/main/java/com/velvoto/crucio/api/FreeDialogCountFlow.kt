package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a response flow into Int? values via FreeDialogCountCollector.
 */
class FreeDialogCountFlow(
    private val upstream: Flow<Response>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(FreeDialogCountCollector(collector))
    }
}
