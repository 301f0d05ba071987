/*
 * Parses each raw HTTP response as a UgcCollectionEditResult and forwards it to the wrapped
 * collector, one emission per response.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcCollectionEditResult
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * CollectionUpdateFlow builds one of these for each collection of its upstream response flow.
 */
internal class CollectionUpdateCollector(private val collector: FlowCollector<UgcCollectionEditResult?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result: UgcCollectionEditResult = ResponseParser.parse(value, UgcCollectionEditResult::class.java)
        collector.emit(result)
    }
}
