package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps the source so each value it emits is handled by LoginWeixinCollector before reaching the
 * collector.
 */
class LoginWeixinFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LoginWeixinCollector(collector))
    }
}
