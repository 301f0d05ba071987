/*
 * Decodes each upstream Response into a LikeBean via ResponseParser and emits it to the wrapped
 * collector, suspending until downstream accepts it.
 */
package com.velvoto.crucio.network.api

import unnamed.LikeBean as LikeResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class MomentLikeCollector<T>(private val collector: FlowCollector<LikeResult>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val response = value as Response
        val result = ResponseParser.parse(response, LikeResult::class.java)
        collector.emit(result)
    }
}
