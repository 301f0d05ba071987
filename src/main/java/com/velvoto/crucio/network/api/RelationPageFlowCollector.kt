/*
 * Wraps a RelationPage collector so that each OkHttp Response is parsed with
 * ResponseParser.parseData and the resulting page is emitted, one per response.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import relation.RelationPage
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RelationPageFlowCollector(private val collector: FlowCollector<RelationPage>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val relationPage = ResponseParser.parseData(value, RelationPage::class.java)
        collector.emit(relationPage)
    }
}
