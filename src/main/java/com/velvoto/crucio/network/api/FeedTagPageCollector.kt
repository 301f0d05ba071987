package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response
import lc.ResponseParser

/**
 * Adapts a raw Response stream to MomentPageResponse by parsing each element before passing it on.
 */
class FeedTagPageCollector<T>(private val collector: FlowCollector<MomentPageResponse>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is unchecked against T, so any non-Response value fails here with
        // ClassCastException.
        val response = value as Response
        // The page is a kotlinx-serialization bean: the api/ twin's collector decodes it (ResponseParser's fastjson can't).
        com.velvoto.crucio.api.FeedUserPageCollector { collector.emit(it as MomentPageResponse) }.emit(response)
    }
}
