/*
 * Exposes a Unit flow in which each collection collects the source through a ChatResponseCollector
 * wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ChatPinFlow(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ChatResponseCollector(collector))
    }
}
