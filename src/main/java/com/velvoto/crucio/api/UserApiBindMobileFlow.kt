/*
 * Adapts a flow of HTTP responses into a flow of Unit, one signal per response its collector
 * accepts.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserApiBindMobileFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UserApiBindMobileFlowCollector(collector))
    }
}
