/*
 * Each collect wraps the downstream collector in a fresh LoginQqCollector, turning every upstream
 * Response into one TicketBean.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import okhttp3.Response

class LoginQqFlow(private val flow: Flow<Response>) : Flow<TicketBean> {
    override suspend fun collect(collector: FlowCollector<TicketBean>) =
        flow.collect(LoginQqCollector(collector))
}
