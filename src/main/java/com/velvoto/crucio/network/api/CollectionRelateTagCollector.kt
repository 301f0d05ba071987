/*
 * Parses each raw response into a RelatedTagList with ResponseParser.parse and forwards it, so
 * CollectionRelateTagFlow can present typed tag lists.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.RelatedTagList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("UNCHECKED_CAST")
class CollectionRelateTagCollector(private val collector: FlowCollector<RelatedTagList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, RelatedTagList::class.java)
        // One emission per upstream response, in order.
        collector.emit(result)
    }
}
