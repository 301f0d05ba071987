package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiChatPage2Response

/**
 * Wraps the origin flow so each of its values is handed to ActionPrelightCollector, which emits
 * AiChatPage2Response.
 */
class ActionPrelightFlow(private val origin: Flow<*>) : Flow<AiChatPage2Response> {
    override suspend fun collect(collector: FlowCollector<AiChatPage2Response>) {
        origin.collect(ActionPrelightCollector(collector))
    }
}
