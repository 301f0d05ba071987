/*
 * Parses each raw OkHttp response into SvipLimitInfo with ResponseParser.parse and emits it,
 * giving downstream one parsed value per response in upstream order.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.SvipLimitInfo
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UgcApiCharactersLimitCollector(
    private val collector: FlowCollector<SvipLimitInfo>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, SvipLimitInfo::class.java))
    }
}
