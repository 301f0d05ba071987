/*
 * Receives HTTP responses as a FlowCollector, parses each one into a UserListItem and forwards the
 * parsed value to the wrapped downstream collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import relation.RelationPage as UserListItem

class BlackListCollector(private val collector: FlowCollector<UserListItem>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, UserListItem::class.java))
    }
}
