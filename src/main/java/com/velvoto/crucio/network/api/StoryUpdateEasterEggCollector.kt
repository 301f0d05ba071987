package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateEasterEggCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parse result is not used; only Unit is emitted.
        ResponseParser.parseWrapped(value, Unit::class.java)
        // If parseWrapped throws, Unit is not emitted for that response and collection ends.
        collector.emit(Unit)
    }
}
