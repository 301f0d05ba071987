package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DialogOptionsFlow(
    val source: Flow<Response>
) : Flow<DialogOptionsUuidResponse.Data> {
    override suspend fun collect(collector: FlowCollector<DialogOptionsUuidResponse.Data>) {
        // Each response is handed to DialogOptionsUuidCollector, which emits the parsed data to
        // the given collector.
        source.collect(DialogOptionsUuidCollector(collector))
    }
}
