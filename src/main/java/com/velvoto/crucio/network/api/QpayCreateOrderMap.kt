/*
 * Adapts a flow of raw OkHttp responses into a flow of PaymentOrderRequest values: collecting the
 * wrapper collects the upstream flow, and each response is parsed and passed downstream in arrival
 * order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response
import model.payment.PaymentOrderRequest

class QpayCreateOrderMap(private val flow: Flow<Response>) : Flow<PaymentOrderRequest> {
    override suspend fun collect(collector: FlowCollector<PaymentOrderRequest>) {
        // Each call to collect starts a fresh upstream collection.
        flow.collect(QpayCreateOrderMapCollector(collector))
    }
}

class QpayCreateOrderMapCollector(private val collector: FlowCollector<PaymentOrderRequest>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, PaymentOrderRequest::class.java))
    }
}
