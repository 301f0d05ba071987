package com.velvoto.crucio.network.api

import app.config.WechatAuth
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class QqUnionIdFlowCollector(private val collector: FlowCollector<WechatAuth>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // No target class is passed here, unlike the login collectors; parseModel's result is
        // forwarded directly.
        val wechatAuth = ResponseParser.parseModel(response)
        collector.emit(wechatAuth)
    }
}
