/*
 * Adapts a response flow so each response is handed to SvipProductsCollector, which passes lists
 * of SvipProductBean on to the given collector.
 */
package com.velvoto.crucio.api

import unnamed.SvipProductBean
import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SvipProductsFlow(private val upstream: Flow<Response>) : Flow<List<SvipProductBean>> {
    override suspend fun collect(collector: FlowCollector<List<SvipProductBean>>) {
        upstream.collect(SvipProductsCollector(collector))
    }
}
