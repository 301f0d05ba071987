/*
 * Emits one price description per upstream response, parsed by the shared response parser, in
 * upstream order; collecting it again collects the response flow again.
 */
package com.velvoto.crucio.network.api

import app.model.PriceDescription
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ImageFreeCountsFlow(private val upstream: Flow<Response>) : Flow<PriceDescription> {
    override suspend fun collect(collector: FlowCollector<PriceDescription>) {
        upstream.collect {
            collector.emit(ResponseParser.parse(it, PriceDescription::class.java))
        }
    }

}
