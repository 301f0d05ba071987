/*
 * Adapts a Flow of raw Responses into a Flow of AiChatReplyEvent, decoding each Response through
 * DialogActionMapCollector during collect.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcTransactionsResponse as AiChatReplyEvent

class DialogActionMapFlow(private val flow: Flow<Response>) : Flow<AiChatReplyEvent> {
    override suspend fun collect(collector: FlowCollector<AiChatReplyEvent>) {
        flow.collect(DialogActionMapCollector(collector))
    }
}
