/*
 * Each collect wraps the given collector in a new MessageUpdateCollector, so every upstream
 * Response is decoded into a MessageThreadPageResponse before it reaches that collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

// ── 消息/轮询 Flow ─────────────────────────────────────
internal class MessageUpdateFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MessageUpdateCollector(collector))
    }
}
