/*
 * Turns a flow of HTTP responses into TicketBean values by collecting the source through
 * LoginPnvResponseCollector wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import unnamed.TicketBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LoginPnvFlow(val source: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) {
        source.collect(LoginPnvResponseCollector(collector))
    }
}
