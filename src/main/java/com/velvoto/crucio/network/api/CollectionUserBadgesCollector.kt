/*
 * Turns each raw OkHttp response into a badge response through ResponseParser and emits it to the
 * wrapped collector, one result per response.
 */
package com.velvoto.crucio.network.api

import unnamed.CollectionUserBadgeResponse as UserBadgesResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionUserBadgesCollector(private val downstream: FlowCollector<UserBadgesResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        downstream.emit(ResponseParser.parse(value, UserBadgesResponse::class.java))
    }
}
