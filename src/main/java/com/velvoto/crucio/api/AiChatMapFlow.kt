/*
 * Each collect wraps the collector in a new AiChatMapCollector, so every source Response becomes
 * one AiChatData or an exception.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatData

class AiChatMapFlow(val source: Flow<Response>) : Flow<AiChatData> {

    override suspend fun collect(collector: FlowCollector<AiChatData>) {
        source.collect(AiChatMapCollector(collector))
    }
}
