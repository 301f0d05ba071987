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
        // The page is a kotlinx-serialization bean: the api/ twin's collector decodes it (ResponseParser's fastjson can't).
        com.velvoto.crucio.api.FeedUserPageCollector { collector.emit(it as MomentPageResponse) }.emit(response)
    }
}
