/*
 * Adapts a flow of HTTP responses into a flow of PaymentChannel lists. Each response body is
 * decoded to a JSON string, its size_types field is read as text, and that text is parsed again as
 * an array of channels.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.model.PaymentChannel
import app.network2.ResponseParser

class ImagePaymentSizeTypesFlow(private val upstream: Flow<Response>) : Flow<List<PaymentChannel>> {
    override suspend fun collect(collector: FlowCollector<List<PaymentChannel>>) {
        // Each upstream response yields one emitted list, and nothing is requested until collect
        // is called.
        upstream.collect(SizeTypesCollector(collector))
    }

    private class SizeTypesCollector(private val collector: FlowCollector<List<PaymentChannel>>) : FlowCollector<Response> {
        override suspend fun emit(response: Response) {
            val json = ResponseParser.parse(response, String::class.java)
            val sizeTypes = JSON.parseObject(json).getString("size_types")
            val list = JSON.parseArray(sizeTypes, PaymentChannel::class.java)
            collector.emit(list)
        }
    }
}
