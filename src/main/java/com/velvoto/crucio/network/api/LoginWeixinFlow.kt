package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import okhttp3.Response

/**
 * Maps upstream Responses to TicketBean values, one for one, via LoginWeixinCollector.
 */
class LoginWeixinFlow(private val flow: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) =
        flow.collect(LoginWeixinCollector(collector))
}
