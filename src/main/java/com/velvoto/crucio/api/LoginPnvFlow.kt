package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Routes every item of the source through LoginPnvResponseCollector before it reaches the caller's
 * collector.
 */
class LoginPnvFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LoginPnvResponseCollector(collector))
    }
}
