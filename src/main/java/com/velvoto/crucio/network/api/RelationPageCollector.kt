/*
 * Parses each HTTP response's data into a RelationPage, imported here as UserListItem, and emits
 * it; the nullable collector type lets an absent result pass through.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import relation.RelationPage as UserListItem

class RelationPageCollector(private val collector: FlowCollector<UserListItem?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parseData(value, UserListItem::class.java)
        collector.emit(result)
    }
}
