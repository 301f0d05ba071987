/*
 * Parses each search response into the same RelationPage type, aliased UserListItem, that ordinary
 * relation pages use, and forwards the possibly null result unchanged.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import relation.RelationPage as UserListItem

class RelationSearchPageCollector(private val collector: FlowCollector<UserListItem?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseData(value, UserListItem::class.java)
        collector.emit(result)
    }
}
