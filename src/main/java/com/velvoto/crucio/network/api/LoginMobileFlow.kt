package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TicketBean
import okhttp3.Response

// ========== 登录相关 ==========

class LoginMobileFlow(private val flow: Flow<Response>) : Flow<TicketBean> {
    /**
     * Each collection wraps the downstream collector in a new LoginMobileCollector, so every
     * Response becomes one TicketBean.
     */
    override suspend fun collect(collector: FlowCollector<TicketBean>) =
        flow.collect(LoginMobileCollector(collector))
}
