/*
 * Each collect call collects source once, passing every Response through a fresh StopSaleCollector
 * that forwards its results to the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 把停售接口的响应交给 StopSaleCollector 处理后发出
 */
class StopSaleFlow(
    private val source: Flow<Response>,
) : Flow<@ParameterName(name = "data") Any?> {
    override suspend fun collect(collector: FlowCollector<@ParameterName(name = "data") Any?>) {
        source.collect(StopSaleCollector(collector))
    }
}
