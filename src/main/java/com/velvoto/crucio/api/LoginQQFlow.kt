/*
 * Adapts a flow of raw responses into a flow of TicketBean by collecting the source through
 * LoginResponseCollector.
 */
package com.velvoto.crucio.api

import unnamed.TicketBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LoginQQFlow(private val source: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) {
        source.collect(LoginResponseCollector(collector))
    }
}
