package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import okhttp3.Response

/**
 * Adapts raw Responses into TicketBean through LoginPnvCollector, a new one on each collect.
 */
class LoginPnvFlow(private val flow: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) =
        flow.collect(LoginPnvCollector(collector))
}
