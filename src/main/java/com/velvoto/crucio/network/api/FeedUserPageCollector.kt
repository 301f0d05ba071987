package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response
import lc.ResponseParser

/**
 * Parses each upstream Response into a MomentPageResponse and forwards it downstream in order.
 */
class FeedUserPageCollector<T>(private val collector: FlowCollector<MomentPageResponse>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a Response throws ClassCastException before parsing.
        val response = value as Response
        val result = ResponseParser.parse(response, MomentPageResponse::class.java)
        collector.emit(result)
    }
}
