/*
 * Parses each raw response into a UgcCollectionListResponse with ResponseParser.parse and passes
 * it downstream in arrival order; CollectionMinePageFlow installs it once per collect.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionListResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionMinePageCollector(private val collector: FlowCollector<UgcCollectionListResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, UgcCollectionListResponse::class.java)
        collector.emit(result)
    }
}
