/*
 * Adapts a flow of HTTP responses into TicketBean values by handing every response to
 * LoginWeixinCollector during collection.
 */
package com.velvoto.crucio.api

import unnamed.TicketBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LoginWeixinFlow(val source: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) {
        source.collect(LoginWeixinCollector(collector))
    }
}
