/*
 * Parses each response into a WechatAuth with ResponseParser.parse from app.network2, not the lc
 * parser the other collectors use, emitting one value per response.
 */
package com.velvoto.crucio.network.api

import app.config.WechatAuth
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class QqUnionIdFlowCollector(private val collector: FlowCollector<WechatAuth>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // The parsed WechatAuth is forwarded directly.
        val wechatAuth = ResponseParser.parse(response, WechatAuth::class.java)
        collector.emit(wechatAuth)
    }
}
