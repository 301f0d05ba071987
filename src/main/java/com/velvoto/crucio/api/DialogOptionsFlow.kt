package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DialogOptionsFlow(
    val source: Flow<Response>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each response is handed to DialogOptionsUuidCollector, which emits the generating uuid
        // to the given collector.
        source.collect(DialogOptionsUuidCollector(collector))
    }
}
